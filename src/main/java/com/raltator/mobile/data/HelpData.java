/*
 * Extends BaseResult with a list of help entries, each a serializable title and content pair.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpData extends BaseResult {

	private static final long serialVersionUID = 3933109200986767499L;
	/**
	 * Nothing here initializes the list, so it stays null until assigned.
	 */
	public ArrayList<Body> helps;

	public static class Body implements Serializable {

		private static final long serialVersionUID = 9023695170443210354L;
		
		public String title;
		public String content;
		
		public Body(String title, String content) {
			this.title = title;
			this.content = content;
		}
		
	}
	
}
