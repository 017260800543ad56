/*
 * RelativeLayout subclass whose single protected constructor passes a null context.
 */
package com.raltator.mobile.myview;

import android.widget.RelativeLayout;

public class BarkCard extends RelativeLayout {
	protected BarkCard() {
		super(null);
	}

}
