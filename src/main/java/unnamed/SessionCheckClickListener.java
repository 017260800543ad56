/*
 * On click, opens SinaAuthorizeActivity with the push result if the screen's note flag is set.
 * Otherwise it finishes the push screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.SuspensionPush;

public class SessionCheckClickListener implements NoticePositiveListener {
	final SuspensionPush activity;

	public SessionCheckClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (SuspensionPush.isShowNote(this.activity)) {
			Intent intent = new Intent(this.activity, SinaAuthorizeActivity.class);
			intent.putExtra("pushRes", SuspensionPush.getPushRes(this.activity));
			// In this branch the push screen is not finished and stays open beneath the new
			// activity.
			this.activity.startActivity(intent);
		} else {
			this.activity.finish();
		}
	}
}
