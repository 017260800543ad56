/*
 * Response model for adding a quick-pay card or querying that result: the BaseResult header plus a
 * Body holding a success flag and a query token, with getters that return "" or a fresh Body
 * instead of null.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 添加快捷支付卡 / 查询添加结果的返回数据
 */
public class AddUmpCardRes extends BaseResult {

	private static final long serialVersionUID = -2515429507888767000L;

	private AddUmpCardRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public AddUmpCardRes.Body getBody() {
		// Since a fresh Body is built on each call when none is set, changes made to that returned
		// object are lost; setBody is what stores one.
		return body == null ? new AddUmpCardRes.Body() : body;
	}

	public void setBody(AddUmpCardRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 3955345483174148951L;

		private String success; // "1" 成功，"0" 待查询
		private String token; // 查询结果用的token

		public String getSuccess() {
			// A null flag reads as "", so callers can compare it with "1" without a null check.
			return success == null ? "" : success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public String getToken() {
			return token == null ? "" : token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
