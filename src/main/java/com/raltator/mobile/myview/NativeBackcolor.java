/*
 * A plain RelativeLayout whose only addition is a public Handler built around this view, so code
 * elsewhere can send it messages.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.NativeBackcolorHandler;

public class NativeBackcolor extends RelativeLayout{
	
	/**
	 * Created with each instance, after super() returns and before the rest of the constructor
	 * runs.
	 */
	public Handler handler = new NativeBackcolorHandler(this);
	
	public NativeBackcolor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public NativeBackcolor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NativeBackcolor(Context context) {
		super(context);
	}

}
