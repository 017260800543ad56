/*
 * Holds the outcome of a verification step in a nested Body of nine string fields: three masked
 * values and six status flags. getBody returns a fresh, unstored Body when none is set, and each
 * Body getter turns null into "", so reading never throws on a missing body or field.
 * RealSetPasswordRes carries the same six flags and two of the masked values directly on its class
 * instead of in a body.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class RealNameValidSmsRes extends BaseResult {

	private static final long serialVersionUID = 1660980991263461489L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -5960958566155054870L;

		/**
		 * Every field here is a String, while RealSetPasswordRes holds certified, memberStatus,
		 * mobileBinded, mobileBindedByOther, realNameResult and validSmsCodeResult as ints.
		 * Compare these as text, such as "1", not as numbers. An absent field reads as "", not
		 * "0", so "" must be handled apart from an explicit "0".
		 */
		private String certified;
		/**
		 * Masked values are stored as given; this class does no masking itself.
		 */
		private String maskCertNo;
		private String maskMobile;
		private String maskTrueName;
		private String memberStatus;
		private String mobileBinded;
		private String mobileBindedByOther;
		private String realNameResult;
		private String validSmsCodeResult;

		/**
		 * A stored null and a field that was never set both yield "". After setCertified("1") this
		 * returns "1", and "1".equals(getCertified()) is the test to use, since Integer.parseInt
		 * would throw on "".
		 */
		public String getCertified() {
			return certified == null ? "" : certified;
		}

		public String getMaskCertNo() {
			return maskCertNo == null ? "" : maskCertNo;
		}

		public String getMaskMobile() {
			return maskMobile == null ? "" : maskMobile;
		}

		public String getMaskTrueName() {
			return maskTrueName == null ? "" : maskTrueName;
		}

		public String getMemberStatus() {
			return memberStatus == null ? "" : memberStatus;
		}

		public String getMobileBinded() {
			return mobileBinded == null ? "" : mobileBinded;
		}

		public String getMobileBindedByOther() {
			return mobileBindedByOther == null ? "" : mobileBindedByOther;
		}

		public String getRealNameResult() {
			return realNameResult == null ? "" : realNameResult;
		}

		public String getValidSmsCodeResult() {
			return validSmsCodeResult == null ? "" : validSmsCodeResult;
		}

		/**
		 * Setters take the value as is, including null, which the matching getter then reports as
		 * "".
		 */
		public void setCertified(String certified) {
			this.certified = certified;
		}

		public void setMaskCertNo(String maskCertNo) {
			this.maskCertNo = maskCertNo;
		}

		public void setMaskMobile(String maskMobile) {
			this.maskMobile = maskMobile;
		}

		public void setMaskTrueName(String maskTrueName) {
			this.maskTrueName = maskTrueName;
		}

		public void setMemberStatus(String memberStatus) {
			this.memberStatus = memberStatus;
		}

		public void setMobileBinded(String mobileBinded) {
			this.mobileBinded = mobileBinded;
		}

		public void setMobileBindedByOther(String mobileBindedByOther) {
			this.mobileBindedByOther = mobileBindedByOther;
		}

		public void setRealNameResult(String realNameResult) {
			this.realNameResult = realNameResult;
		}

		public void setValidSmsCodeResult(String validSmsCodeResult) {
			this.validSmsCodeResult = validSmsCodeResult;
		}
	}

}
