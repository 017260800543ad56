/*
 * Wraps the mobile number returned for recharge in a single-field body; getBody and getValue
 * substitute a new Body and "" for missing data, so a reply without a number reads as an empty
 * string that is never stored back.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 获取充值手机号的返回数据
 */
public class GetMobileRechargeMobileRes extends BaseResult {

	private static final long serialVersionUID = -2074994869868849223L;

	private GetMobileRechargeMobileRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetMobileRechargeMobileRes.Body getBody() {
		return body == null ? new GetMobileRechargeMobileRes.Body() : body;
	}

	public void setBody(GetMobileRechargeMobileRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 2659023815385818111L;

		private String value; // 手机号

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
