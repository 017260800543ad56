/*
 * Gesture listener whose onScroll returns true only when a move is more vertical than horizontal;
 * equal distances, including a zero move, return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltator.mobile.myview.CustomScrollViewV;

public class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
	final CustomScrollViewV view;

	public VerticalScrollDetector(CustomScrollViewV view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
