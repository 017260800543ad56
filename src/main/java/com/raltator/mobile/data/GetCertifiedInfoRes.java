/*
 * Holds certification details: two public int flags and a certificate number and name whose
 * getters return "" when unset. getBody substitutes a new empty Body when none is set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class GetCertifiedInfoRes extends BaseResult{

	/**
	 * 进入设置后，获取个人信息返回值
	 */
	private static final long serialVersionUID = 2404055827156225483L;

	private GetCertifiedInfoRes.Body body;

	public GetCertifiedInfoRes.Body getBody() {
		return body == null ? new GetCertifiedInfoRes.Body() : body;
	}

	public void setBody(GetCertifiedInfoRes.Body body) {
		this.body = body;
	}

	/**
	 * An unset certified reads 0, meaning not certified, and an unset personCertType reads 0,
	 * which is neither of its listed types 1 or 2.
	 */
	public static class Body implements Serializable {

		/**
		 * 进入设置后，获取个人信息返回值body
		 */
		private static final long serialVersionUID = -8229398961723783702L;
		/** 是否已经认证  1:已认证,0:未认证 */
		public int certified;
		private String certNo;
		private String trueName;
		/** 个人认证类型, 1:实名认证; 2: 银行卡认证 */
		public int personCertType;
	
		public String getCertNo() {
			return certNo == null ? "" : certNo;
		}
		public String getTrueName() {
			return trueName == null ? "" : trueName;
		}
		public void setCertNo(String certNo) {
			this.certNo = certNo;
		}
		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

	
	
	
	}
}
