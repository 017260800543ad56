package com.raltator.mobile.data;

public class ChannelRes extends BaseResult {
	private static final long serialVersionUID = 3423159018665630251L;

	private ChannelRes$Body body;

	/**
	 * A missing body gives a new empty Body, not kept.
	 */
	public ChannelRes$Body getBody() {
		return body == null ? new ChannelRes$Body() : body;
	}

	public void setBody(ChannelRes$Body body) {
		this.body = body;
	}
}
