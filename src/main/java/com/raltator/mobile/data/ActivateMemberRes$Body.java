package com.raltator.mobile.data;

import java.io.Serializable;

public class ActivateMemberRes$Body implements Serializable {
	private static final long serialVersionUID = -5481972238923509922L;

	/**
	 * Defaults to 0 when the response omits it; getBindedMobile returns "" in place of null.
	 */
	public int needValidMobile;

	private String bindedMobile;

	public String getBindedMobile() {
		return bindedMobile == null ? "" : bindedMobile;
	}

	public void setBindedMobile(String bindedMobile) {
		this.bindedMobile = bindedMobile;
	}

}
