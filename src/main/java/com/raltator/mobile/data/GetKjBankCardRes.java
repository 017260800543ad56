package com.raltator.mobile.data;

public class GetKjBankCardRes extends BaseResult{

	/**
	 * 获取微支付未绑定卡
	 */
	private static final long serialVersionUID = 2898975996042097542L;

	private GetKjBankCardRes$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetKjBankCardRes$Body getBody() {
		return body == null ? new GetKjBankCardRes$Body() : body;
	}

	public void setBody(GetKjBankCardRes$Body body) {
		this.body = body;
	}
	
	
}
