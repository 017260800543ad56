/*
 * Holds one fileData string, returned as "" when unset, and a public int isNull flag; getBody
 * substitutes a new empty Body when none is set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class GetPkPassRes extends BaseResult{

	/**
	 * 获取卡包新的二维码返回响应
	 */
	private static final long serialVersionUID = 850157146865772841L;

	private GetPkPassRes.Body body;

	public GetPkPassRes.Body getBody() {
		return body == null ? new GetPkPassRes.Body() : body;
	}

	public void setBody(GetPkPassRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取卡包新的二维码
		 */
		private static final long serialVersionUID = 3445451321705481018L;
	
		/**
		 * 0:表示有新的二维码,1:表示没有新的二维码
		 */
		public int isNull;
		/**
		 * An unset isNull reads 0, which its comment maps to a new code being present, even when
		 * fileData is empty.
		 */
		private String fileData;
		public String getFileData() {
			return fileData == null ? "" : fileData;
		}
		public void setFileData(String fileData) {
			this.fileData = fileData;
		}

	}
}
