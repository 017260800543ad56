package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AppsRes$Body implements Serializable {
	private static final long serialVersionUID = -5980250401877986385L;
	/**
	 * apps stays null when it is absent, and the fallback Body from getBody also leaves it null.
	 */
	public ArrayList<AppsRes$AppsInfo> apps;

}
