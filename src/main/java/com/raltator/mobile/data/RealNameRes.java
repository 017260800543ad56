/*
 * Holds a masked certificate number and a masked true name in a nested Body. getBody falls back to
 * a new, unstored Body, and both getters turn null into "", so an absent body and an absent field
 * both read as empty strings.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class RealNameRes extends BaseResult {

	private static final long serialVersionUID = 4319241163656762274L;
	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 7869596146581339537L;

		private String maskCertNo; // 隐藏真实身份证号
		private String maskTrueName; // 隐藏真实用户名
		
		public String getMaskCertNo() {
			return maskCertNo == null ? "" : maskCertNo;
		}

		public String getMaskTrueName() {
			return maskTrueName == null ? "" : maskTrueName;
		}

		public void setMaskCertNo(String maskCertNo) {
			this.maskCertNo = maskCertNo;
		}

		public void setMaskTrueName(String maskTrueName) {
			this.maskTrueName = maskTrueName;
		}
	}
	
}
