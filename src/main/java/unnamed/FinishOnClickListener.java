/*
 * Button handler whose only effect is finishing the SuspensionPush activity it was built with.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SuspensionPush;

public class FinishOnClickListener implements ButtonClickListener {
	final SuspensionPush activity;

	public FinishOnClickListener(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
