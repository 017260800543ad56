/*
 * Serializable list of Info entries, each pairing a boxed apkid, which may be null, with a name;
 * the list starts empty.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GameDownload implements Serializable {
	private static final long serialVersionUID = -7764523938576947086L;
	public ArrayList<Info> infos = new ArrayList<GameDownload.Info>();

	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;
		public Long apkid;
		public String name;
	}
}
