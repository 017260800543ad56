package com.raltator.mobile.data;

import java.io.Serializable;

public class DoDepositRefundRes$Body implements Serializable {
	private static final long serialVersionUID = -4227688763158346393L;

	private String successMsg;
	private String successTitle;

	/**
	 * Both getters return "" when unset, so a missing message and an empty one read alike.
	 */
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
