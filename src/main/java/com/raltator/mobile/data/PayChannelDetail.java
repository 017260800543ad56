/*
 * Describes one bank within a payment channel: its code and name, which card kinds it accepts and
 * the payment mode it belongs to. Every getter returns "" for a missing value.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 支付通道中的一个银行
 */
public class PayChannelDetail implements Serializable {

	private static final long serialVersionUID = -2211434047400944889L;

	private String channelCode; // 银行code
	private String channelName; // 银行名称
	/**
	 * The card flags are strings, so test them with "1".equals(getCredit()); an absent flag reads
	 * as "", which that test treats as not supported.
	 */
	private String credit; // "1" 支持信用卡
	private String debit; // "1" 支持储蓄卡
	private String payModeCode; // 所属支付方式code
	private String payModeName; // 所属支付方式名称

	public String getChannelCode() {
		return channelCode == null ? "" : channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName == null ? "" : channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCredit() {
		return credit == null ? "" : credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDebit() {
		return debit == null ? "" : debit;
	}

	public void setDebit(String debit) {
		this.debit = debit;
	}

	public String getPayModeCode() {
		return payModeCode == null ? "" : payModeCode;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	public String getPayModeName() {
		return payModeName == null ? "" : payModeName;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}
}
