/*
 * Holds a default message and a needSecretCode value in a nested Body reached through getBody,
 * which substitutes an unstored empty Body when none is set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class PreRecvTransferInfo extends BaseResult {

	private static final long serialVersionUID = 8330007010155879161L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1026273677595624981L;

		private String dftWeiboMsg;
		private String needSecretCode;

		public String getDftWeiboMsg() {
			return dftWeiboMsg == null ? "" : dftWeiboMsg;
		}

		/**
		 * Text, not a number or boolean: an absent value reads as "", which differs from any
		 * explicit code.
		 */
		public String getNeedSecretCode() {
			return needSecretCode == null ? "" : needSecretCode;
		}

		public void setDftWeiboMsg(String dftWeiboMsg) {
			this.dftWeiboMsg = dftWeiboMsg;
		}

		public void setNeedSecretCode(String needSecretCode) {
			this.needSecretCode = needSecretCode;
		}
	}
}
