/*
 * Result pairing one AppsInfo entry with a RelativeLayout reference.
 */
package com.raltator.mobile.data;

import android.widget.RelativeLayout;

public class AppsData extends BaseResult {

	private static final long serialVersionUID = 5502037554446479392L;
	public AppsRes.AppsInfo info;
	public RelativeLayout upgradeLayout; 
	
}
