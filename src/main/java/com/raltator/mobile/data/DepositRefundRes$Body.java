package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 查询押金退款
 *
 */
public class DepositRefundRes$Body implements Serializable {
	private static final long serialVersionUID = -4815219362946591655L;

	/**
	 * amount is kept as a String. Like businessId and wbNickName, it reads as "" when unset.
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
