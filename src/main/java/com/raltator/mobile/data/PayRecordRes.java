/*
 * Holds a biz id and a sign message in a nested Body. getBody returns an unstored empty Body when
 * none is set, and both Body getters turn null into "", so callers can test isEmpty without a null
 * check.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class PayRecordRes extends BaseResult {

	private static final long serialVersionUID = 3137671281314137951L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -979760349182262406L;

		private String bizId;
		private String signMsg;

		public String getBizId() {
			return bizId == null ? "" : bizId;
		}

		public String getSignMsg() {
			return signMsg == null ? "" : signMsg;
		}

		public void setBizId(String bizId) {
			this.bizId = bizId;
		}

		public void setSignMsg(String signMsg) {
			this.signMsg = signMsg;
		}

	}
}
