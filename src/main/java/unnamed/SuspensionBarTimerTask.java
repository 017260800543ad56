/*
 * Timer task that posts an empty message 0 to the bar's handler, moving the work from the timer
 * thread onto that handler's thread.
 */
package unnamed;

import com.raltator.mobile.myview.SuspensionBar;

import java.util.TimerTask;

public class SuspensionBarTimerTask extends TimerTask {

	final SuspensionBar bar;

	public SuspensionBarTimerTask(SuspensionBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		SuspensionBar.getHandler(bar).sendEmptyMessage(0);
	}
}
