/*
 * Lists App entries, each a set of public String fields with no defaults, so any unset value,
 * including apps itself, stays null.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;

public class FuncSets {

	public ArrayList<FuncSets.App> apps;

	public static class App {

		public String funcId;
		public String icon;
		public String minSdkVersion;
		public String name;
		public String showOrder;
		public String status;
		public String type;
		public String version;
	}
}
