package com.raltator.mobile.data;

/**
 * Plain public string fields, including showOrder and version, with no defaults or parsing.
 */
public class FuncSets$App {

	public String funcId;
	public String icon;
	public String minSdkVersion;
	public String name;
	public String showOrder;
	public String status;
	public String type;
	public String version;
}
