package com.raltator.mobile.data;

public class GetPkPassInfo extends BaseResult{

	/**
	 * 获取卡包详情返回值
	 */
	private static final long serialVersionUID = 7218797922251381858L;

	private GetPkPassInfo$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetPkPassInfo$Body getBody() {
		return body == null ? new GetPkPassInfo$Body() : body;
	}

	public void setBody(GetPkPassInfo$Body body) {
		this.body = body;
	}
	
	
}
