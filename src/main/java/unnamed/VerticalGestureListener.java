/*
 * Claims a scroll gesture only when it moves more vertically than horizontally: distanceX 3 with
 * distanceY 5 returns true, while equal distances return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltator.mobile.myview.CustomScrollViewH;

public class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CustomScrollViewH view;

	public VerticalGestureListener(CustomScrollViewH view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 纵向距离大于横向距离时算作纵向滑动
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
