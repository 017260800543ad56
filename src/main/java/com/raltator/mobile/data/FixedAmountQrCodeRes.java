package com.raltator.mobile.data;

public class FixedAmountQrCodeRes extends BaseResult{

	/**
	 * 获取固定金额二维码返回值
	 */
	private static final long serialVersionUID = -3835376670048113325L;

	private FixedAmountQrCodeRes$Body body;

	/**
	 * Never null; without a body, each call returns a new empty Body that is not kept.
	 */
	public FixedAmountQrCodeRes$Body getBody() {
		return body == null ? new FixedAmountQrCodeRes$Body() : body;
	}

	public void setBody(FixedAmountQrCodeRes$Body body) {
		this.body = body;
	}
	
	
}
