/*
 * Response listing PayChannel entries.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class ChannelRes extends BaseResult {
	private static final long serialVersionUID = 3423159018665630251L;

	private ChannelRes.Body body;

	public ChannelRes.Body getBody() {
		// A missing body becomes a new empty Body whose payChannelList is null, so the list still
		// needs a null check.
		return body == null ? new ChannelRes.Body() : body;
	}

	public void setBody(ChannelRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 8949384382250947824L;
		public ArrayList<PayChannel> payChannelList;
	}
}
