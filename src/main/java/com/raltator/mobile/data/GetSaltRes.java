/*
 * Holds a salt and an xuid string, each returned as "" when unset. getBody gives back a new,
 * unstored empty Body when none was set, so getBody().getSalt() yields "" rather than throwing.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class GetSaltRes extends BaseResult{

	/**
	 * 获取xuid及盐返回值
	 */
	private static final long serialVersionUID = -4120715773725284009L;
	private GetSaltRes.Body body;
	public GetSaltRes.Body getBody() {
		return body == null ? new GetSaltRes.Body() : body;
	}
	public void setBody(GetSaltRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取xuid及盐返回值body
		 */
		private static final long serialVersionUID = -1613239745212055369L;

		private String salt;
		private String xuid;
		/**
		 * An empty result means the value was unset or sent empty; the getter cannot tell the two
		 * apart.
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
}
