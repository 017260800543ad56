/*
 * Response to a deposit refund request carrying a success message and title. getBody and both
 * getters substitute a new unstored Body or an empty string for null, so the text can be shown
 * without null checks.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
/**
 * 押金申请
 *
 */
public class DoDepositRefundRes extends BaseResult {
	private static final long serialVersionUID = 6511386303673341319L;
	
	private DoDepositRefundRes.Body body;
	
	public DoDepositRefundRes.Body getBody() {
		return body == null ? new DoDepositRefundRes.Body() : body;
	}

	public void setBody(DoDepositRefundRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -4227688763158346393L;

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
