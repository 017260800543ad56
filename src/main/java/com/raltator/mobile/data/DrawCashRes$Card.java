package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 提现银行卡列表
 */
public class DrawCashRes$Card implements Serializable{
	
	/**
	 * 提现Card对象
	 */
	private static final long serialVersionUID = -2346438983718136252L;
	/**
	 * All card fields are kept as received strings and none is parsed here.
	 */
	private String balance;
	private String bankCode;
	private String cardId;
	private String last;
	private String showInfo;
	/**
	 * Every getter maps an absent value to "", so callers cannot tell missing from empty.
	 */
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
