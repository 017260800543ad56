/*
 * Request fields: platform type, app type and version string.
 */
package com.raltator.mobile.data;

public class AppsPost {

	public int platformType;
	public int appType;
	public String version;
	
}
