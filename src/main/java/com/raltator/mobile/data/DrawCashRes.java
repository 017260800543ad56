/*
 * Holds the data for a cash withdrawal step: a Body with balance, limits, arrival time and a list
 * of Card entries. The String getters in Body and Card turn an unset field into a fallback string
 * instead of null. getBody does the same by returning a fresh empty Body when none was set.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class DrawCashRes extends BaseResult{

	private static final long serialVersionUID = -4371160831929070240L;

	private DrawCashRes.Body body;

	public DrawCashRes.Body getBody() {
		// The fallback Body is created anew on each call and not stored, so values set on it are
		// lost and the next call returns another empty instance.
		return body == null ? new DrawCashRes.Body() : body;
	}

	public void setBody(DrawCashRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{
		/**
		 * 提现第一步
		 */
		private static final long serialVersionUID = -1404009302069513053L;

		/**
		 * Plain int, so it reads 0 when never set; no code here ties it to the size of cardList.
		 */
		public int count;

		private String balance;
		/**
		 * Public and without a getter, so it stays null when unset even inside a placeholder Body.
		 */
		public ArrayList<DrawCashRes.Card> cardList;
		private String minQuota;
		private String quota;
		//提现至银行卡到账时间
		private String toAccountTime;
		public String getBalance() {
			return balance == null ? "" : balance;
		}
		public String getMinQuota() {
			// Unlike the other getters, an unset minimum falls back to "0.00" rather than "", so
			// it reads as a zero amount.
			return minQuota == null ? "0.00" : minQuota;
		}
		public String getQuota() {
			return quota == null ? "" : quota;
		}
		public String getToAccountTime() {
			return toAccountTime == null ? "" : toAccountTime;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public void setMinQuota(String minQuota) {
			this.minQuota = minQuota;
		}
		public void setQuota(String quota) {
			this.quota = quota;
		}
		public void setToAccountTime(String toAccountTime) {
			this.toAccountTime = toAccountTime;
		}
	
	
	}

	public static class Card implements Serializable{
	
		/**
		 * 提现Card对象
		 */
		private static final long serialVersionUID = -2346438983718136252L;
		private String balance;
		private String bankCode;
		private String cardId;
		private String last;
		private String showInfo;
		public String getBalance() {
			return balance == null ? "" : balance;
		}
		public String getBankCode() {
			return bankCode == null ? "" : bankCode;
		}
		public String getCardId() {
			return cardId == null ? "" : cardId;
		}
		public String getLast() {
			return last == null ? "" : last;
		}
		public String getShowInfo() {
			return showInfo == null ? "" : showInfo;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}
		public void setCardId(String cardId) {
			this.cardId = cardId;
		}
		public void setLast(String last) {
			this.last = last;
		}
		public void setShowInfo(String showInfo) {
			this.showInfo = showInfo;
		}

	}
}
