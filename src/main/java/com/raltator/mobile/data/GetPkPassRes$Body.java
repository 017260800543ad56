package com.raltator.mobile.data;

import java.io.Serializable;

public class GetPkPassRes$Body implements Serializable{

	/**
	 * 获取卡包新的二维码
	 */
	private static final long serialVersionUID = 3445451321705481018L;
	
	/**
	 * 0:表示有新的二维码,1:表示没有新的二维码
	 */
	public int isNull;
	/**
	 * An absent isNull reads as 0, meaning a new code, even when fileData is empty.
	 */
	private String fileData;
	public String getFileData() {
		return fileData == null ? "" : fileData;
	}
	public void setFileData(String fileData) {
		this.fileData = fileData;
	}

}
