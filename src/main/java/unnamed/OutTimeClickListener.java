/*
 * On click, sends the time-out action and opens SinaAuthorizeActivity carrying the current push
 * result under "pushRes". It then finishes the push screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.SuspensionPush;

public class OutTimeClickListener implements NoticePositiveListener {
	final SuspensionPush activity;

	public OutTimeClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The push result is read when the click happens, not when the listener is built.
		intent.putExtra("pushRes", SuspensionPush.getPushRes(this.activity));
		this.activity.sendAction("com.raltator.mobile.OutTime");
		intent.setClass(this.activity, SinaAuthorizeActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
