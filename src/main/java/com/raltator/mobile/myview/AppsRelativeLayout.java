/*
 * RelativeLayout that claims every touch gesture for itself.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AppsRelativeLayout extends RelativeLayout
{
	public AppsRelativeLayout(Context context)
	{
		super(context);
	}

	public AppsRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public AppsRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Returning true for each event, ACTION_DOWN included, means child views never receive
	 * touches; all of them go to this layout's onTouchEvent.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return true;
	}
	

}
