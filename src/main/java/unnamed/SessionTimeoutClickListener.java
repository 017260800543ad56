/*
 * After a session timeout, opens SinaAuthorizeActivity carrying the current pass list and push
 * response. It then sends the OutTime action through the activity and finishes the cards screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.SinaAuthorizeActivity;

public class SessionTimeoutClickListener implements NoticePositiveListener {

	final PkCardsActivity activity;

	public SessionTimeoutClickListener(PkCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i  = new Intent();
	    // The passes and push response travel as extras, so the next screen can restore them after
	    // the new login.
	    i.putExtra("pkPassList", PkCardsActivity.getPkPasses(activity));
	    i.putExtra("pushRes", PkCardsActivity.getPushRes(activity));
	    i.setClass(activity, SinaAuthorizeActivity.class);
	    activity.startActivity(i);
	    activity.sendAction("com.raltator.mobile.OutTime");
	    activity.finish();
	}

}
