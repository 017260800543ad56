package com.raltator.mobile.data;

public class GetPkPassRes extends BaseResult{

	/**
	 * 获取卡包新的二维码返回响应
	 */
	private static final long serialVersionUID = 850157146865772841L;

	private GetPkPassRes$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetPkPassRes$Body getBody() {
		return body == null ? new GetPkPassRes$Body() : body;
	}

	public void setBody(GetPkPassRes$Body body) {
		this.body = body;
	}
	
	
}
