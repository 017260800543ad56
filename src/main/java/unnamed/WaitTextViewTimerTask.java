/*
 * Timer task that posts an empty message 0 to the view's handler on each run, so text updates
 * happen on that handler's thread.
 */
package unnamed;

import com.raltator.mobile.myview.WaitTextView;

import java.util.TimerTask;

public class WaitTextViewTimerTask extends TimerTask {

	final WaitTextView view;

	public WaitTextViewTimerTask(WaitTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		WaitTextView.getHandler(view).sendEmptyMessage(0);
	}

}
