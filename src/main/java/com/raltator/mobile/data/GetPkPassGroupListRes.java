package com.raltator.mobile.data;

public class GetPkPassGroupListRes extends BaseResult{

	/**
	 * 获取卡包列表、信用账户信息信息返回值
	 */
	private static final long serialVersionUID = 4376299597301598372L;

	private GetPkPassGroupListRes$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetPkPassGroupListRes$Body getBody() {
		return body == null ? new GetPkPassGroupListRes$Body() : body;
	}

	public void setBody(GetPkPassGroupListRes$Body body) {
		this.body = body;
	}
	
}
