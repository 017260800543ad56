package com.raltator.mobile.data;

import java.io.Serializable;

public class GetSaltRes$Body implements Serializable{

	/**
	 * 获取xuid及盐返回值body
	 */
	private static final long serialVersionUID = -1613239745212055369L;

	private String salt;
	private String xuid;
	/**
	 * Both getters return "" when a value is absent, so callers must treat an empty salt or xuid
	 * as missing.
	 */
	public String getSalt() {
		return salt == null ? "" : salt;
	}
	public String getXuid() {
		return xuid == null ? "" : xuid;
	}
	public void setSalt(String salt) {
		this.salt = salt;
	}
	public void setXuid(String xuid) {
		this.xuid = xuid;
	}
	
	
}
