package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPkPassGroupListRes$Body implements Serializable{

	/**
	 * 获取卡包列表返回值body
	 */
	private static final long serialVersionUID = 796312099394971874L;

	/**
	 * Both lists are public and may be null.
	 */
	public ArrayList<LoginRes$CardList> cardList;
	/** 信用账户开通状态,1:已开通,0:未开通 */
	private int creditAcctEnabled;
	private String creditBalance;
	public ArrayList<GetPkPassGroupListRes$PkPassGroup> pkPassGroupList;
	public int getCreditAcctEnabled() {
		return creditAcctEnabled;
	}
	/**
	 * A missing credit balance reads as "0.00", and an absent creditAcctEnabled reads as 0,
	 * meaning not enabled.
	 */
	public String getCreditBalance() {
		return creditBalance == null ? "0.00" : creditBalance;
	}
	public void setCreditAcctEnabled(int creditAcctEnabled) {
		this.creditAcctEnabled = creditAcctEnabled;
	}
	public void setCreditBalance(String creditBalance) {
		this.creditBalance = creditBalance;
	}
	
	
}
