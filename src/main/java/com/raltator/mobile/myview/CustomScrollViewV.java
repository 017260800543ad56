/*
 * Vertical ScrollView with no fading edge that takes over a gesture only when a
 * VerticalScrollDetector also agrees.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.VerticalScrollDetector;

public class CustomScrollViewV extends ScrollView {
	private GestureDetector gestureDetector = new GestureDetector(new VerticalScrollDetector(this));

	public CustomScrollViewV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean ret = super.onInterceptTouchEvent(event);
		// Because && short-circuits, the detector sees an event only when the ScrollView itself
		// wants to intercept it.
		ret = ret && gestureDetector.onTouchEvent(event);

		return ret;
	}

}
