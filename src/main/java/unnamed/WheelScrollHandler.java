/*
 * Each message advances the wheel's scroller one step and applies the change since the last Y. It
 * reposts the same message until the scroller finishes, then calls justify for message 0 or
 * finishScrolling for any other.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.wheel.WheelView;

/**
 * 滚动动画Handler
 */
public class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    public WheelScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        WheelView.getScroller(wheelView).computeScrollOffset();
        int currY = WheelView.getScroller(wheelView).getCurrY();
        // The delta is lastScrollY minus currY; moving from 200 to 180 gives a delta of 20 for
        // doScroll.
        int delta = WheelView.getLastScrollY(wheelView) - currY;
        WheelView.setLastScrollY(wheelView, currY);
        if (delta != 0) {
            WheelView.doScroll(wheelView, delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - WheelView.getScroller(wheelView).getFinalY()) < 1) {
            WheelView.getScroller(wheelView).getFinalY();
            WheelView.getScroller(wheelView).forceFinished(true);
        }
        // Reposting with msg.what keeps the mode, so the final step still chooses between justify
        // and finishScrolling.
        if (!WheelView.getScroller(wheelView).isFinished()) {
            WheelView.getAnimationHandler(wheelView).sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            WheelView.justify(wheelView);
        } else {
            wheelView.finishScrolling();
        }
    }
}
