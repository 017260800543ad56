package com.raltator.mobile.data;

// 激活会员
public class ActivateMemberRes extends BaseResult {
	private static final long serialVersionUID = -5031486297926747473L;

	private ActivateMemberRes$Body body;

	/**
	 * Never returns null: a missing body gives a new empty Body on each call, and that Body is not
	 * kept.
	 */
	public ActivateMemberRes$Body getBody() {
		return body == null ? new ActivateMemberRes$Body() : body;
	}

	public void setBody(ActivateMemberRes$Body body) {
		this.body = body;
	}
}
