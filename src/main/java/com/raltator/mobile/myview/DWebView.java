/*
 * WebView subclass that adds only a constructor taking a Context.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.webkit.WebView;

public class DWebView extends WebView {
	public DWebView(Context context) {
		super(context);
	}
}
