/*
 * Security-check response whose Body carries a success message and a title. getBody falls back to
 * a new Body that it does not save, and both getters turn null into "", so a missing body reads as
 * two empty strings.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class ValidSecurityRes extends BaseResult {

	private static final long serialVersionUID = -1444161175973637300L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 2570963481102797561L;

		private String successMsg;
		private String successTitle;

		public String getSuccessMsg() {
			return successMsg == null ? "" : successMsg;
		}

		public String getSuccessTitle() {
			return successTitle == null ? "" : successTitle;
		}

		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}

		public void setSuccessTitle(String successTitle) {
			this.successTitle = successTitle;
		}

	}

}
