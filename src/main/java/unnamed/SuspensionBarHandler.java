/*
 * Handler that, on any message regardless of its what, stops the SuspensionBar's timer and hides
 * the bar with GONE.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltator.mobile.myview.SuspensionBar;

public class SuspensionBarHandler extends Handler {

	final SuspensionBar bar;

	public SuspensionBarHandler(SuspensionBar bar) {
		this.bar = bar;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		bar.stopTimer();
		bar.setVisibility(View.GONE);
	}

}
