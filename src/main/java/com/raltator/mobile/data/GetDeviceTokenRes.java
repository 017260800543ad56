/*
 * Holds the push types the server returns; getBody never gives null, and tokenType reads as ""
 * when absent.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 获取推送类型的返回数据
 */
public class GetDeviceTokenRes extends BaseResult {

	private static final long serialVersionUID = -2806447164722101315L;

	private GetDeviceTokenRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetDeviceTokenRes.Body getBody() {
		return body == null ? new GetDeviceTokenRes.Body() : body;
	}

	public void setBody(GetDeviceTokenRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 5417806219463573510L;

		/**
		 * Split on commas to get each type: "1,2".split(",") gives "1" and "2", while
		 * "".split(",") gives one empty entry, not an empty array.
		 */
		private String tokenType; // 推送类型，逗号分隔，如 "1,2"

		public String getTokenType() {
			return tokenType == null ? "" : tokenType;
		}

		public void setTokenType(String tokenType) {
			this.tokenType = tokenType;
		}
	}
}
