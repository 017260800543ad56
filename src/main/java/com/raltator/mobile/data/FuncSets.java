package com.raltator.mobile.data;

import java.util.ArrayList;

public class FuncSets {

	/**
	 * Left null when no apps were set; no empty default is supplied.
	 */
	public ArrayList<FuncSets$App> apps;
}
