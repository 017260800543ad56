/*
 * On confirm, sends the push-card action and opens PkCardsActivity with the push result under
 * "pushRes". It then runs the activity's push-card trigger and closes the push screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.SuspensionPush;

public class PushCardClickListener implements ConfirmCallback {
	final SuspensionPush activity;

	public PushCardClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		intent.putExtra("pushRes", SuspensionPush.getPushRes(this.activity));

		this.activity.sendAction("com.raltator.mobile.PushCard");

		intent.setClass(this.activity, PkCardsActivity.class);
		this.activity.startActivity(intent);
		// The trigger runs after the card screen is started and before this screen finishes.
		SuspensionPush.triggerPushCard(this.activity);
		this.activity.finish();
	}
}
