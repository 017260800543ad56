/*
 * Response carrying one hashValue string. getBody and getHashValue replace null with a new
 * unstored Body or an empty string, so a missing body reads as an empty hash.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class CollectInfoRes extends BaseResult {
	private static final long serialVersionUID = 5065147070425780117L;

	private CollectInfoRes.Body body;

	public CollectInfoRes.Body getBody() {
		return body == null ? new CollectInfoRes.Body() : body;
	}

	public void setBody(CollectInfoRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -1544997054249145025L;

		private String hashValue;

		public String getHashValue() {
			return hashValue == null ? "" : hashValue;
		}

		public void setHashValue(String hashValue) {
			this.hashValue = hashValue;
		}

	}
}
