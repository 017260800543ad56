/*
 * Response listing app entries. getBody substitutes a new empty Body when none is set, but that
 * Body's apps list is null, so callers still need a null check on the list. Each AppsInfo getter
 * turns a null field into an empty string, while setters store values as given, null included.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
// 微应用列表
public class AppsRes extends BaseResult {
	private static final long serialVersionUID = -7154462166288828250L;

	private AppsRes.Body body;

	public AppsRes.Body getBody() {
		// The new Body is created per call and not kept, so writes to it do not reach this
		// response.
		return body == null ? new AppsRes.Body() : body;
	}

	public void setBody(AppsRes.Body body) {
		this.body = body;
	}

	/**
	 * idx and version are kept as strings, so any numeric ordering or comparison needs parsing by
	 * the caller.
	 */
	public static class AppsInfo implements Serializable {
	
		private static final long serialVersionUID = 7211359488930067717L;
	
		private String bgColor;
		private String bgImage;
		private String defDescLine1;
		private String defDescLine2;
		private String icon;
		private String iconPath;
		private String idx;
		private String name;
		private String needDyDesc;
	
		/**
		 * sizeStyle and upgrade are ints and read 0 when never set.
		 */
		public int sizeStyle;
	
		private String uid;
		public int upgrade;
		private String uri;
		private String version;
	
		public String getBgColor() {
			return bgColor == null ? "" : bgColor;
		}

		public String getBgImage() {
			return bgImage == null ? "" : bgImage;
		}
	
		public String getDefDescLine1() {
			return defDescLine1 == null ? "" : defDescLine1;
		}
	
		public String getDefDescLine2() {
			return defDescLine2 == null ? "" : defDescLine2;
		}
	
		public String getIcon() {
			return icon == null ? "" : icon;
		}

		public String getIconPath() {
			return iconPath == null ? "" : iconPath;
		}
	
		public String getIdx() {
			return idx == null ? "" : idx;
		}
	
		public String getName() {
			return name == null ? "" : name;
		}
	
		public String getNeedDyDesc() {
			return needDyDesc == null ? "" : needDyDesc;
		}
	
		public String getUid() {
			return uid == null ? "" : uid;
		}
	
		public String getUri() {
			return uri == null ? "" : uri;
		}
	
		public String getVersion() {
			return version == null ? "" : version;
		}
	
		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}
	
		public void setBgImage(String bgImage) {
			this.bgImage = bgImage;
		}
	
		public void setDefDescLine1(String defDescLine1) {
			this.defDescLine1 = defDescLine1;
		}
	
		public void setDefDescLine2(String defDescLine2) {
			this.defDescLine2 = defDescLine2;
		}
	
		public void setIcon(String icon) {
			this.icon = icon;
		}
	
		public void setIconPath(String iconPath) {
			this.iconPath = iconPath;
		}
	
		public void setIdx(String idx) {
			this.idx = idx;
		}
	
		public void setName(String name) {
			this.name = name;
		}
	
		public void setNeedDyDesc(String needDyDesc) {
			this.needDyDesc = needDyDesc;
		}
	
		public void setUid(String uid) {
			this.uid = uid;
		}
	
		public void setUri(String uri) {
			this.uri = uri;
		}
	
		public void setVersion(String version) {
			this.version = version;
		}
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -5980250401877986385L;
		/**
		 * Null in a Body built by the default constructor.
		 */
		public ArrayList<AppsRes.AppsInfo> apps;

	}
}
