package com.raltator.mobile.data;

/**
 * 绑卡首次交互获得控件信息
 *
 */
public class BankCardLineRes extends BaseResult {
	private static final long serialVersionUID = -6918878505629254736L;
	
	private BankCardLineRes$Body body;
	
	/**
	 * Never returns null; a missing body gives a new empty Body that is not kept.
	 */
	public BankCardLineRes$Body getBody() {
		return body == null ? new BankCardLineRes$Body() : body;
	}

	public void setBody(BankCardLineRes$Body body) {
		this.body = body;
	}
	
}
