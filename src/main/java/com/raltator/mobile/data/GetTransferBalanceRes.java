/*
 * Holds the transfer-balance reply. TransferActivity shows quota as the limit and parses it with
 * Double.parseDouble to compare against the entered amount.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class GetTransferBalanceRes extends BaseResult {
	private static final long serialVersionUID = -5174919350908157323L;

	private Body body;

	public Body getBody() {
		// A null body yields a new, unstored Body, so the caller never sees null here.
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -5018340144946518821L;
		private String balance; // 余额
		private String quota; // 单笔转账限额

		public String getBalance() {
			return balance == null ? "" : balance;
		}

		public String getQuota() {
			// An absent quota comes back as "".
			return quota == null ? "" : quota;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setQuota(String quota) {
			this.quota = quota;
		}

	}

}
