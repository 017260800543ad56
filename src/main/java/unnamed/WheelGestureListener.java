/*
 * Turns touch gestures into wheel motion. A drag scrolls the wheel directly, a fling starts the
 * WheelView's scroller and schedules message 0, and a touch-down during motion halts it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltator.mobile.wheel.WheelView;

/**
 * Gesture listener of the wheel.
 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    /** 利用内部类，获取上下文环境中的参数 */
    final WheelView wheelView;

    public WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // While the wheel is moving, a touch stops the scroller where it is and clears pending
        // messages; only then does onDown return true.
        if (WheelView.isScrollingPerformed(wheelView)) {
            WheelView.getScroller(wheelView).forceFinished(true);
            WheelView.clearMessages(wheelView);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Scroller positions are absolute: current item times item height plus offset. For
        // example, item 3 with height 40 and offset -5 gives 115.
        WheelView.setLastScrollY(wheelView, WheelView.getCurrentItem(wheelView) * WheelView.getItemHeight(wheelView)
                + WheelView.getScrollingOffset(wheelView));

        // Cyclic wheels get near-unbounded limits; otherwise Y ranges from 0 to itemsCount times
        // itemHeight, so 10 items of 40 px allow 0 to 400.
        int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : WheelView.getAdapter(wheelView).getItemsCount()
                * WheelView.getItemHeight(wheelView);
        int minY = wheelView.isCyclic ? -maxY : 0;

        // Velocity is negated and halved: a fling of 2000 px/s becomes -1000 in the scroller.
        WheelView.getScroller(wheelView).fling(0, WheelView.getLastScrollY(wheelView), 0, (int) -velocityY / 2, 0, 0,
                minY, maxY);

        WheelView.setNextMessage(wheelView, 0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        WheelView.startScrolling(wheelView);
        // distanceY is the previous minus the current position, so negating it moves the content
        // with the finger.
        WheelView.doScroll(wheelView, (int) -distanceY);
        return true;
    }

}
