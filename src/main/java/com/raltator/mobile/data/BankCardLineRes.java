/*
 * Response to the first card-binding step, describing which input fields apply. Each field has an
 * int flag, plus flags for whether the ID number and real name are read-only and string defaults
 * for them. String getters return an empty string for null.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
/**
 * 绑卡首次交互获得控件信息
 *
 */
public class BankCardLineRes extends BaseResult {
	private static final long serialVersionUID = -6918878505629254736L;
	
	private BankCardLineRes.Body body;
	
	public BankCardLineRes.Body getBody() {
		return body == null ? new BankCardLineRes.Body() : body;
	}

	public void setBody(BankCardLineRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -614226219074802440L;

		/**
		 * All flags are ints and read 0 when never set.
		 */
		public int bankNo;
		public int mobile;
		public int cardType;
		public int cvv;
		public int shenFenZheng;
		public int trueName;
		public int shenFenZhengReadOnly; 
		public int trueNameReadOnly;
		public int validCode;
		public int validDate;

		/**
		 * Setters keep null, but the matching getters hide it as an empty string.
		 */
		private String bankCode;
		private String shenFenZhengDefault;
		private String trueNameDefault;
	
		public String getBankCode() {
			return bankCode == null ? "" : bankCode;
		}
	
		public String getShenFenZhengDefault() {
			return shenFenZhengDefault == null ? "" : shenFenZhengDefault;
		}
	
		public String getTrueNameDefault() {
			return trueNameDefault == null ? "" : trueNameDefault;
		}

	
		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}

		public void setShenFenZhengDefault(String shenFenZhengDefault) {
			this.shenFenZhengDefault = shenFenZhengDefault;
		}
	
		public void setTrueNameDefault(String trueNameDefault) {
			this.trueNameDefault = trueNameDefault;
		}
	
	}
}
