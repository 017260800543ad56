/*
 * ViewPager subclass that only forwards the two standard constructors and adds no behaviour of its
 * own.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class IndexViewPager extends ViewPager {

	public IndexViewPager(Context context) {
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
