/*
 * Response holding a list of order records. Unlike the other responses here, getBody and
 * getRecords return null as is, so callers must check both before reading. Each Record getter maps
 * a null field to an empty string, and setters store values unchanged.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class CreditConsumeRes extends BaseResult {
	private static final long serialVersionUID = 2854760373966390731L;

	private CreditConsumeRes.Body body;

	public CreditConsumeRes.Body getBody() {
		// Returns null when no body was set; no empty substitute is made.
		return body;
	}

	public void setBody(CreditConsumeRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 4700995823314936708L;

		private ArrayList<CreditConsumeRes.Record> records;

		public ArrayList<CreditConsumeRes.Record> getRecords() {
			// May be null; an empty list and a missing one are kept distinct.
			return records;
		}

		public void setRecords(ArrayList<CreditConsumeRes.Record> records) {
			this.records = records;
		}

	}

	/**
	 * Every field is a string, including amount, time and the canPay and canRefund values, so any
	 * arithmetic, date handling or flag test must parse them first.
	 */
	public static class Record implements Serializable {
		private static final long serialVersionUID = -2467296919248249038L;

		private String amount;
		/**
		 * The amount and its symbol are stored apart, so display code joins them itself.
		 */
		private String amountSymbol;
		private String canPay;
		private String canRefund;
		private String counterParty;
		private String orderId;
		private String orderName;
		private String orderStatus;
		private String orderTime;
		/**
		 * An unset order type reads as an empty string, the same as one set to empty.
		 */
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
}
