package com.raltator.mobile.data;

public class CollectInfoRes extends BaseResult {
	private static final long serialVersionUID = 5065147070425780117L;

	private CollectInfoRes$Body body;

	public Head head;

	/**
	 * A missing body gives a new empty Body, not kept.
	 */
	public CollectInfoRes$Body getBody() {
		return body == null ? new CollectInfoRes$Body() : body;
	}

	public void setBody(CollectInfoRes$Body body) {
		this.body = body;
	}

}
