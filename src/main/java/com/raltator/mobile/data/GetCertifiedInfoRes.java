package com.raltator.mobile.data;

public class GetCertifiedInfoRes extends BaseResult{

	/**
	 * 进入设置后，获取个人信息返回值
	 */
	private static final long serialVersionUID = 2404055827156225483L;

	private GetCertifiedInfoRes$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetCertifiedInfoRes$Body getBody() {
		return body == null ? new GetCertifiedInfoRes$Body() : body;
	}

	public void setBody(GetCertifiedInfoRes$Body body) {
		this.body = body;
	}
	
	
}
