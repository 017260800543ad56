/*
 * Handles the back click with the same steps as the time-out click. It sends the time-out action,
 * starts SinaAuthorizeActivity with the push result under "pushRes", then finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.SuspensionPush;

public class OutTimeListener implements BackClickListener {
	final SuspensionPush activity;

	public OutTimeListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("pushRes", SuspensionPush.getPushRes(this.activity));
		this.activity.sendAction("com.raltator.mobile.OutTime");
		intent.setClass(this.activity, SinaAuthorizeActivity.class);
		// Finish is called after the next screen is launched.
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
