package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawCashRes$Body implements Serializable{
	/**
	 * 提现第一步
	 */
	private static final long serialVersionUID = -1404009302069513053L;

	/**
	 * count reads 0 and cardList stays null when absent, since neither has a default.
	 */
	public int count;

	private String balance;
	public ArrayList<DrawCashRes$Card> cardList;
	private String minQuota;
	private String quota;
	//提现至银行卡到账时间
	private String toAccountTime;
	public String getBalance() {
		return balance == null ? "" : balance;
	}
	/**
	 * A missing minimum quota reads as "0.00" rather than the empty string the other getters use.
	 */
	public String getMinQuota() {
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
