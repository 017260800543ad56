/*
 * SMS-code check response; Body.validSuccess is a public int where 1 means success. A missing body
 * or field reads as 0, which is the failure code.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class ValidSmsCodeRes extends BaseResult {

	private static final long serialVersionUID = -4298873117121441677L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -9130807016109171861L;
		/**
		 * 0:失败 1:成功
		 */
		public int validSuccess;
	}

}
