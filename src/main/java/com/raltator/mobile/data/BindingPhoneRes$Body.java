package com.raltator.mobile.data;

import java.io.Serializable;

public class BindingPhoneRes$Body implements Serializable {
	private static final long serialVersionUID = -3522220223524338046L;

	/**
	 * Defaults to 0 when unset; getMaskMobile returns "" in place of null.
	 */
	public int mobileBindedByOther;

	private String maskMobile; // 会员手机

	public String getMaskMobile() {
		return maskMobile == null ? "" : maskMobile;
	}

	public void setMaskMobile(String maskMobile) {
		this.maskMobile = maskMobile;
	}

}
