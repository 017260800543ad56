package com.raltator.mobile.data;

public class GetSaltRes extends BaseResult{

	/**
	 * 获取xuid及盐返回值
	 */
	private static final long serialVersionUID = -4120715773725284009L;
	private GetSaltRes$Body body;
	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetSaltRes$Body getBody() {
		return body == null ? new GetSaltRes$Body() : body;
	}
	public void setBody(GetSaltRes$Body body) {
		this.body = body;
	}
	
	
}
