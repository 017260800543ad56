/*
 * Closes the SuspensionPush activity it was built with when its cancel action is clicked.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SuspensionPush;

public class CloseClickListener implements CancelCallback {
	final SuspensionPush activity;

	public CloseClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
