package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltator.mobile.myview.CustomScrollViewH;

public class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CustomScrollViewH view;

	public HorizontalGestureListener(CustomScrollViewH view) {
		super();
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 横向距离不小于纵向距离时算作横向滑动
		return Math.abs(distanceX) >= Math.abs(distanceY);
	}
}
