/*
 * Holds a pay mode code and name plus a list of channel details, with getters that replace null by
 * "" or by an empty list.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;

public class PayChannel extends BaseResult {

	private static final long serialVersionUID = -6948382545345300296L;

	private ArrayList<PayChannelDetail> payChannelDtlList; // 银行卡列表
	private String payModeCode; // 快捷卡 1；微支付卡 2；
	private String payModeName; // 第一步那个按钮的名称

	/**
	 * The empty fallback list is new on each call and never stored, so adding to it leaves the
	 * field null.
	 */
	public ArrayList<PayChannelDetail> getPayChannelDtlList() {
		return payChannelDtlList == null ? new ArrayList<PayChannelDetail>()
				: payChannelDtlList;
	}

	public String getPayModeCode() {
		return payModeCode == null ? "" : payModeCode;
	}

	public String getPayModeName() {
		return payModeName == null ? "" : payModeName;
	}

	public void setPayChannelDtlList(
			ArrayList<PayChannelDetail> payChannelDtlList) {
		this.payChannelDtlList = payChannelDtlList;
	}

	public void setPayModeCode(String payModeCode) {
		this.payModeCode = payModeCode;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}

}
