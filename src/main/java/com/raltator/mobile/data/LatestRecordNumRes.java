/*
 * Holds a balance summary in a nested Body reached through getBody, which never returns null: with
 * no body set it builds a new empty Body on each call and does not store it, so setters called on
 * that instance are lost. Body's getters replace absent strings with display defaults that differ
 * from field to field.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class LatestRecordNumRes extends BaseResult {

	private static final long serialVersionUID = 3557183636399919023L;
	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 7978907869662214739L;

		private String balance; // 余额
		private String frozenBalance; // 冻结金额
		public int needRecvTransferCnt; // 待收转账明细数量
		private String creditBalance; // 信用额度的余额
		private int creditAcctEnabled; // 是否开通信用管理账户 1代表开通 0代表没有开通
		private int num; // 其他

		public String getBalance() {
			return balance == null ? "" : balance;
		}

		public int getCreditAcctEnabled() {
			return creditAcctEnabled;
		}

		public String getCreditBalance() {
			return creditBalance == null ? "0.00" : creditBalance;
		}

		public String getFrozenBalance() {
			// Unlike getCreditBalance, an empty string is replaced here too: null or "" yields
			// "0", while a creditBalance of "" is returned unchanged.
			return frozenBalance == null || "".equals(frozenBalance) ? "0"
					: frozenBalance;
		}

		public int getNum() {
			return num;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setCreditAcctEnabled(int creditAcctEnabled) {
			this.creditAcctEnabled = creditAcctEnabled;
		}

		public void setCreditBalance(String creditBalance) {
			this.creditBalance = creditBalance;
		}

		public void setFrozenBalance(String frozenBalance) {
			this.frozenBalance = frozenBalance;
		}

		public void setNum(int num) {
			this.num = num;
		}

	}
}
