/*
 * Response to binding a phone: an int mobileBindedByOther flag and a masked member mobile. getBody
 * and getMaskMobile substitute a new empty Body or an empty string for null, and the substitute
 * Body is not stored.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
// 绑定手机结果
public class BindingPhoneRes extends BaseResult {
	private static final long serialVersionUID = 8984499754969788443L;

	private BindingPhoneRes.Body body;

	public BindingPhoneRes.Body getBody() {
		return body == null ? new BindingPhoneRes.Body() : body;
	}

	public void setBody(BindingPhoneRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -3522220223524338046L;

		public int mobileBindedByOther;

		private String maskMobile; // 会员手机

		public String getMaskMobile() {
			return maskMobile == null ? "" : maskMobile;
		}

		public void setMaskMobile(String maskMobile) {
			this.maskMobile = maskMobile;
		}

	}
}
