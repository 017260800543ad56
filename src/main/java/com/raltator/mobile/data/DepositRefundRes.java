/*
 * Response to a deposit refund query with amount, business id and nickname strings.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class DepositRefundRes extends BaseResult {
	private static final long serialVersionUID = -207682252907323224L;

	private DepositRefundRes.Body body;

	public DepositRefundRes.Body getBody() {
		// A missing body becomes a new empty Body that is not stored, so every getter on it then
		// returns an empty string.
		return body == null ? new DepositRefundRes.Body() : body;
	}

	public void setBody(DepositRefundRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -4815219362946591655L;

		/**
		 * Amount is a string, so arithmetic needs parsing.
		 */
		private String amount;
		private String businessId;
		private String wbNickName;

		public String getAmount() {
			return amount == null ? "" : amount;
		}

		public String getBusinessId() {
			return businessId == null ? "" : businessId;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setBusinessId(String businessId) {
			this.businessId = businessId;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}

	}
}
