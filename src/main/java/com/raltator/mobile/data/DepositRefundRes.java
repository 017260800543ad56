package com.raltator.mobile.data;

public class DepositRefundRes extends BaseResult {
	private static final long serialVersionUID = -207682252907323224L;

	private DepositRefundRes$Body body;

	/**
	 * A missing body gives a new empty Body, not kept.
	 */
	public DepositRefundRes$Body getBody() {
		return body == null ? new DepositRefundRes$Body() : body;
	}

	public void setBody(DepositRefundRes$Body body) {
		this.body = body;
	}

}
