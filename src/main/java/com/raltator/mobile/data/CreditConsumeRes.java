package com.raltator.mobile.data;

public class CreditConsumeRes extends BaseResult {
	private static final long serialVersionUID = 2854760373966390731L;

	private CreditConsumeRes$Body body;

	/**
	 * Unlike the other responses, this returns null when no body was set.
	 */
	public CreditConsumeRes$Body getBody() {
		return body;
	}

	public void setBody(CreditConsumeRes$Body body) {
		this.body = body;
	}

}
