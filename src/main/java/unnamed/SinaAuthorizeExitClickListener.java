/*
 * Exit button. It sends the ExitApp action through the activity, then finishes the authorize
 * screen itself.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaAuthorizeExitClickListener implements ButtonClickListener {

	final SinaAuthorizeActivity activity;

	public SinaAuthorizeExitClickListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendAction("com.raltator.mobile.ExitApp");
		activity.finish();
	}

}
