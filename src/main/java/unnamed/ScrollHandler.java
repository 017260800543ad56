/*
 * Snaps a CustomScrollViewH to one of two horizontal positions after ScrollSettleChecker reports,
 * with what 60001 and arg1, where scrolling stopped. It then records the chosen side as an
 * analytics event and as crash-log context.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.myview.CustomScrollViewH;

public class ScrollHandler extends Handler {
	final CustomScrollViewH view;

	public ScrollHandler(CustomScrollViewH view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60001:
			// snap to the left or right page depending on where the scroll settled
			if (msg.arg1 < view.getWidth() * 7 / 16) {
				// Worked example of the 7/16 threshold with integer math: for a 320 px wide view,
				// 320*7/16 = 140, so a settled scrollX of 139 lands here at 0.
				view.scrollTo(0, view.getScrollY());
				EventTracker.trackEvent(CustomScrollViewH.contextOf(view), "App_Slideleft_Mainpage_Viewapp");
				CrashLogger.pushContext("App_Slideleft_Mainpage_Viewapp");
			} else {
				// Same 320 px view: a scrollX of 140 or more lands at 0.9*320 = 288.
				view.scrollTo((int) (0.9F * view.getWidth()), view.getScrollY());
				EventTracker.trackEvent(CustomScrollViewH.contextOf(view), "App_Slideright_Mainpage_Viewapp");
				CrashLogger.pushContext("App_Slideright_Mainpage_Viewapp");
			}
			break;
		}
	}
}
