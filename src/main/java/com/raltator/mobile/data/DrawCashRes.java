package com.raltator.mobile.data;

public class DrawCashRes extends BaseResult{

	private static final long serialVersionUID = -4371160831929070240L;

	private DrawCashRes$Body body;

	/**
	 * Never null; when no body was set, each call returns a new empty Body that is not kept.
	 */
	public DrawCashRes$Body getBody() {
		return body == null ? new DrawCashRes$Body() : body;
	}

	public void setBody(DrawCashRes$Body body) {
		this.body = body;
	}
	
	
}
