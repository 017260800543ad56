/*
 * Handles a tap on the push panel. It hides the panel, marks the screen stopped and shows a single
 * dialog chosen by the first check that matches.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.R;
import com.raltator.mobile.SuspensionPush;

public class SuspensionPushClickListener implements View.OnClickListener {
	final SuspensionPush activity;

	public SuspensionPushClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SuspensionPush.getPushInfoLayout(this.activity).setVisibility(View.INVISIBLE);
		// Marking the screen stopped keeps DelayedFinishRunnable from finishing it after its
		// delay.
		SuspensionPush.setStopped(this.activity, true);
		// The checks run in order: the note flag first, then a push owner that differs from the
		// saved user uid, then getNullValue equal to 1, then time-out. The give-up dialog appears
		// only when none of these match.
		if (SuspensionPush.isShowNote(this.activity)) {
			this.activity.showRetryDialog(null, this.activity.getResources().getString(R.string.first_login));

		} else if (!SuspensionPush.getPushRes(this.activity).getBody().getOwnerId().equals(UserPrefs.getInstance(this.activity).getUserUid())) {
			this.activity.showFinishDialog(null, this.activity.getResources().getString(R.string.active_not_user_plealselogin));
		} else if (SuspensionPush.getNullValue(this.activity) == 1) {
			this.activity.showRetryDialog(null, this.activity.getResources().getString(R.string.card_delete));
		} else if (SuspensionPush.isOutTime(this.activity)) {
			this.activity.showFinishDialog(null, this.activity.getResources().getString(R.string.session_time_out));
		} else {
			this.activity.showGiveUpDialog();
		}
	}
}
