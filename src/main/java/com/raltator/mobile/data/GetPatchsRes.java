package com.raltator.mobile.data;

public class GetPatchsRes extends BaseResult{

	/**
	 * 获取热部署patch请求反馈信息
	 */
	private static final long serialVersionUID = -6006356428648812916L;

	private GetPatchsRes$Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetPatchsRes$Body getBody() {
		return body == null ? new GetPatchsRes$Body() : body;
	}

	public void setBody(GetPatchsRes$Body body) {
		this.body = body;
	}
	
	
}
