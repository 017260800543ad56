/*
 * Response to a cash withdrawal: a flag for security product validation, the bound mobile, the
 * security product name and success text. getBody and the string getters substitute an unstored
 * empty Body or an empty string for null.
 */
package com.raltator.mobile.data;

public class DoDrawCashRes extends BaseResult {

	private static final long serialVersionUID = 7861906185780902905L;
	
	private DoDrawCashRes.Body body;
	
	public DoDrawCashRes.Body getBody() {
		return body == null ? new DoDrawCashRes.Body() : body;
	}

	public void setBody(DoDrawCashRes.Body body) {
		this.body = body;
	}

	/**
	 * Body extends BaseResult rather than Serializable directly, so it is still serializable and
	 * also carries its own head field.
	 */
	public static class Body extends BaseResult {
		private static final long serialVersionUID = 5968720426533789009L;

		/**
		 * Plain int, so it reads 0 when never set.
		 */
		public int needValidSecurityProduct;
		private String bindedMobile;
		private String securityProduct;
		private String successMsg;
		private String successTitle;
	
		public String getBindedMobile() {
			return bindedMobile == null ? "" : bindedMobile;
		}
	
		public String getSecurityProduct() {
			return securityProduct == null ? "" : securityProduct;
		}

		public String getSuccessMsg() {
			return successMsg == null ? "" : successMsg;
		}

		public String getSuccessTitle() {
			return successTitle == null ? "" : successTitle;
		}
	
		public void setBindedMobile(String bindedMobile) {
			this.bindedMobile = bindedMobile;
		}

		public void setSecurityProduct(String securityProduct) {
			this.securityProduct = securityProduct;
		}

		public void setSuccessMsg(String successMsg) {
			this.successMsg = successMsg;
		}

		public void setSuccessTitle(String successTitle) {
			this.successTitle = successTitle;
		}
	
	}
}
