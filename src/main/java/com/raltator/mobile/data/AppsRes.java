package com.raltator.mobile.data;

// 微应用列表
public class AppsRes extends BaseResult {
	private static final long serialVersionUID = -7154462166288828250L;

	private AppsRes$Body body;

	public Head head;
	
	/**
	 * A missing body gives a new empty Body on each call, and that Body is not kept.
	 */
	public AppsRes$Body getBody() {
		return body == null ? new AppsRes$Body() : body;
	}

	public void setBody(AppsRes$Body body) {
		this.body = body;
	}
	
}
