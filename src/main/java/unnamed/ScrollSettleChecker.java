package unnamed;

import android.os.Message;

import com.raltator.mobile.myview.CustomScrollViewH;

/**
 * Blocks its thread while it polls the view's scrollX every 100 ms until two reads in a row match.
 * It then sends the settled value in arg1, with what 60001, to the view's handler, which does the
 * snapping.
 */
public class ScrollSettleChecker implements Runnable {
	final CustomScrollViewH view;

	public ScrollSettleChecker(CustomScrollViewH view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// wait until the horizontal scroll position stops changing
			int flag = view.getScrollX();
			// The first sleep always happens, so even a view that is already still reports only
			// after at least 100 ms.
			Thread.sleep(100);
			while (flag != view.getScrollX()) {
				flag = view.getScrollX();
				Thread.sleep(100);
			}
			Message msg = new Message();
			msg.arg1 = view.getScrollX();
			msg.what = 60001;
			view.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
