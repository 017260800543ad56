package com.raltator.mobile.data;

/**
 * 押金申请
 *
 */
public class DoDepositRefundRes extends BaseResult {
	private static final long serialVersionUID = 6511386303673341319L;
	
	private DoDepositRefundRes$Body body;
	
	/**
	 * Never returns null; a missing body gives a new empty Body, not kept.
	 */
	public DoDepositRefundRes$Body getBody() {
		return body == null ? new DoDepositRefundRes$Body() : body;
	}

	public void setBody(DoDepositRefundRes$Body body) {
		this.body = body;
	}
	
}
