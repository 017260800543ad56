/*
 * Finishes the SuspensionPush activity three seconds after it starts running, unless the activity
 * has been marked stopped by then.
 */
package unnamed;

import com.raltator.mobile.SuspensionPush;

public class DelayedFinishRunnable implements Runnable {
	final SuspensionPush activity;

	public DelayedFinishRunnable(SuspensionPush activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Blocks whichever thread runs it for 3000 ms.
			Thread.sleep(3000);
			if (!SuspensionPush.isStopped(this.activity)) {
				this.activity.finish();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
