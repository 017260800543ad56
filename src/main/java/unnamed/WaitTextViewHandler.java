/*
 * Cycles a WaitTextView's dots on each message 0. Counts 0, 1 and 2 append one, two and three dots
 * padded to three characters. Any other count appends three spaces and resets the count to 0,
 * giving a four-step loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.myview.WaitTextView;

public class WaitTextViewHandler extends Handler {

	final WaitTextView view;

	public WaitTextViewHandler(WaitTextView view) {
		this.view = view;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (WaitTextView.getCount(view) == 0) {
				view.setText(WaitTextView.getText(view) + ".  ");
				WaitTextView.incrementCount(view);
			} else if (WaitTextView.getCount(view) == 1) {
				view.setText(WaitTextView.getText(view) + ".. ");
				WaitTextView.incrementCount(view);
			} else if (WaitTextView.getCount(view) == 2) {
				view.setText(WaitTextView.getText(view) + "...");
				WaitTextView.incrementCount(view);
			} else {
				view.setText(WaitTextView.getText(view) + "   ");
				WaitTextView.setCount(view, 0);
			}
			break;
		}
	}

}
