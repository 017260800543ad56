package com.raltator.mobile.data;

public class DoDrawCashRes extends BaseResult {

	private static final long serialVersionUID = 7861906185780902905L;
	
	private DoDrawCashRes$Body body;
	
	/**
	 * A missing body gives a new empty Body, not kept.
	 */
	public DoDrawCashRes$Body getBody() {
		return body == null ? new DoDrawCashRes$Body() : body;
	}

	public void setBody(DoDrawCashRes$Body body) {
		this.body = body;
	}
	
}
