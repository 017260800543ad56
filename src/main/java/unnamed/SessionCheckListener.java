/*
 * Handles the back click with the same logic as the session-check click handler. The note flag
 * chooses between opening SinaAuthorizeActivity with "pushRes" and finishing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.SuspensionPush;

public class SessionCheckListener implements BackClickListener {
	final SuspensionPush activity;

	public SessionCheckListener(SuspensionPush activity) {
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
