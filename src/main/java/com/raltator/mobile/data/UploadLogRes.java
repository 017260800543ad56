package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 上传日志的返回数据，body.name 为已上传的日志文件名
 */
public class UploadLogRes extends BaseResult {

	private static final long serialVersionUID = 7410230987714836925L;

	private UploadLogRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public UploadLogRes.Body getBody() {
		return body == null ? new UploadLogRes.Body() : body;
	}

	public void setBody(UploadLogRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -6016381744510375428L;

		private String name; // 日志文件名

		public String getName() {
			return name == null ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
