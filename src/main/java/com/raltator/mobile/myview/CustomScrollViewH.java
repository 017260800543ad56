/*
 * Horizontal scroller whose first child can be dragged past either end at half the finger's speed
 * and springs back on release. The touch x recorded in lastX, the saved bounds in initialRect and
 * childView, set in onFinishInflate, are shared by the drag and restore steps.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import unnamed.HorizontalGestureListener;
import unnamed.ScrollHandler;
import unnamed.ScrollSettleChecker;
import unnamed.VerticalGestureListener;

public class CustomScrollViewH extends HorizontalScrollView {
	/**
	 * Empty means the child sits at its normal place; non-empty holds its bounds from before the
	 * edge drag began.
	 */
	private Rect initialRect = new Rect();
	private boolean interceptEnabled = true;
	public Handler handler = new ScrollHandler(this);
	private Handler uiHandler;
	private float lastX;
	private View childView;
	private GestureDetector horizontalDetector;
	private GestureDetector verticalDetector;
	private Context context;

	public CustomScrollViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.horizontalDetector = new GestureDetector(
				new HorizontalGestureListener(this));
		this.verticalDetector = new GestureDetector(
				new VerticalGestureListener(this));
		// 阴影
		this.setFadingEdgeLength(0);
	}

	public static Context contextOf(CustomScrollViewH view) {
		return view.context;
	}

	private void restoreAsync() {
		new Thread(new ScrollSettleChecker(this)).start();
	}

	public void restorePosition() {
		// The animation's x values come from the child's dragged left and its saved left; the
		// layout call then puts the child back at once, and clearing the rect ends the drag state.
		TranslateAnimation animation = new TranslateAnimation(
				childView.getLeft(), initialRect.left, 0, 0);
		animation.setDuration(500);
		childView.startAnimation(animation);
		childView
				.layout(initialRect.left, initialRect.top, initialRect.right,
						initialRect.bottom);
		initialRect.setEmpty();
	}

	public void dispatchDrag(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (hasMoved()) {
				this.restorePosition();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// dx is positive when the finger moves left: from rawX 300 to 260, dx is 40, so offset
			// is 20 and the child shifts 20 px left.
			float x = this.lastX;
			float nowX = event.getRawX();
			int dx = (int) (x - nowX);
			this.lastX = nowX;
			// 判断是否已经滑动到边界
			if (this.atEdge()) { // 是
				// Only the first move at an edge records the bounds, so later moves don't
				// overwrite the place to return to.
				if (initialRect.isEmpty()) {
					initialRect.set(childView.getLeft(), childView.getTop(),
							childView.getRight(), childView.getBottom());
				}
				int offset = dx / 2;
				childView.layout(childView.getLeft() - offset, childView.getTop(),
						childView.getRight() - offset, childView.getBottom());
			}
			break;
		}
	}

	public boolean hasMoved() {
		return !initialRect.isEmpty();
	}

	public boolean atEdge() {
		// The largest scroll is the child's width minus this view's width: a 1500 px child in a
		// 1080 px view is at an edge when scrollX is 0 or 420.
		int edge = this.childView.getMeasuredWidth() - this.getWidth();
		int currentX = this.getScrollX();
		if (currentX == 0 || currentX == edge) {
			return true;
		} else
			return false;
	}

	/**
	 * 获得该对象定义好的Handler
	 */
	public Handler getHandler() {
		// Overrides View.getHandler to return the handler given to setHandler, which is null until
		// then; the public handler field is a separate object.
		return this.uiHandler;
	}

	@Override
	protected void onFinishInflate() {
		if (this.getChildCount() > 0) {
			this.childView = this.getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!this.interceptEnabled)
			return false;
		else {
			this.lastX = event.getRawX();
			boolean ret = super.onInterceptTouchEvent(event);
			// Each detector is called in its own statement, so both see every intercepted event;
			// if either reacts, taking the gesture also needs the horizontal one to agree.
			boolean retVertical = verticalDetector.onTouchEvent(event);
			boolean retHorizontal = horizontalDetector.onTouchEvent(event);
			if (retVertical || retHorizontal) {
				ret = ret && retHorizontal;
			}
			return ret;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (childView != null) {
			dispatchDrag(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP)
			
			restoreAsync();
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置该对象定义好的Handler，用于交由Activity管理
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.uiHandler = handler;
	}

	/**
	 * 设置该scrollview是否可拦截触摸事件
	 * 
	 * @param enable
	 */
	public void setInterceptEnable(boolean enable) {
		this.interceptEnabled = enable;
	}

}
