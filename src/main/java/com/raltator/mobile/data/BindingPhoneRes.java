package com.raltator.mobile.data;

// 绑定手机结果
public class BindingPhoneRes extends BaseResult {
	private static final long serialVersionUID = 8984499754969788443L;

	private BindingPhoneRes$Body body;

	/**
	 * A missing body gives a new empty Body on each call, not kept.
	 */
	public BindingPhoneRes$Body getBody() {
		return body == null ? new BindingPhoneRes$Body() : body;
	}

	public void setBody(BindingPhoneRes$Body body) {
		this.body = body;
	}
}
