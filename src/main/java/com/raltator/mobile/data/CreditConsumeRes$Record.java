package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * Every field is a String, amount included, so callers parse values themselves. Each getter maps
 * null to "", so an unset field and an empty value read alike. Setters store values unchanged.
 */
public class CreditConsumeRes$Record implements Serializable {
	private static final long serialVersionUID = -2467296919248249038L;

	private String amount;
	private String amountSymbol;
	private String canPay;
	private String canRefund;
	private String counterParty;
	private String orderId;
	private String orderName;
	private String orderStatus;
	private String orderTime;
	private String orderType;

	public String getAmount() {
		return amount == null ? "" : amount;
	}

	public String getAmountSymbol() {
		return amountSymbol == null ? "" : amountSymbol;
	}

	public String getCanPay() {
		return canPay == null ? "" : canPay;
	}

	public String getCanRefund() {
		return canRefund == null ? "" : canRefund;
	}

	public String getCounterParty() {
		return counterParty == null ? "" : counterParty;
	}

	public String getOrderId() {
		return orderId == null ? "" : orderId;
	}

	public String getOrderName() {
		return orderName == null ? "" : orderName;
	}

	public String getOrderStatus() {
		return orderStatus == null ? "" : orderStatus;
	}

	public String getOrderTime() {
		return orderTime == null ? "" : orderTime;
	}

	public String getOrderType() {
		return orderType == null ? "" : orderType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountSymbol(String amountSymbol) {
		this.amountSymbol = amountSymbol;
	}

	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}

	public void setCanRefund(String canRefund) {
		this.canRefund = canRefund;
	}

	public void setCounterParty(String counterParty) {
		this.counterParty = counterParty;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
