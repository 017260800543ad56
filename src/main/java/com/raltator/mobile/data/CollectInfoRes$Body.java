package com.raltator.mobile.data;

import java.io.Serializable;

public class CollectInfoRes$Body implements Serializable {

	private static final long serialVersionUID = -1544997054249145025L;

	private String hashValue;

	/**
	 * Returns "" when unset, never null.
	 */
	public String getHashValue() {
		return hashValue == null ? "" : hashValue;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}

}
