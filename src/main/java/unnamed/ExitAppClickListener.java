/*
 * On confirm, sends the exit-app action string through the activity's sendAction and then finishes
 * the activity.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;

public class ExitAppClickListener implements ConfirmCallback {
	final SinaAuthorizeActivity activity;

	public ExitAppClickListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.sendAction("com.raltator.mobile.ExitApp");
		this.activity.finish();
	}
}
