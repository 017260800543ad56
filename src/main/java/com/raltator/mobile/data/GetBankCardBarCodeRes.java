/*
 * Holds the barcode content returned for a bank card; getBody and getValue fall back to a new Body
 * and "", so a reply without a body reads as an empty barcode string rather than null, and the
 * fallback is never stored.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 获取银行卡条形码的返回数据
 */
public class GetBankCardBarCodeRes extends BaseResult {

	private static final long serialVersionUID = 1547020016969159902L;

	private GetBankCardBarCodeRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetBankCardBarCodeRes.Body getBody() {
		return body == null ? new GetBankCardBarCodeRes.Body() : body;
	}

	public void setBody(GetBankCardBarCodeRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -2797579625264603745L;

		private String value; // 条形码内容

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
