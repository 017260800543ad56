/*
 * One line of a credit bill: amount, counterparty, date and goods name, all strings; each getter
 * maps null to "", so display code can concatenate the values without null checks.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class CreditBillDeals implements Serializable {
	private static final long serialVersionUID = -668431997502509373L;
	private String amount; // 消费金额
	private String counterParty; // 交易对象
	private String date; // 消费时间
	private String goodsName; // 商品名称

	public String getAmount() {
		return amount == null ? "" : amount;
	}

	public String getCounterParty() {
		return counterParty == null ? "" : counterParty;
	}

	public String getDate() {
		return date == null ? "" : date;
	}

	public String getGoodsName() {
		return goodsName == null ? "" : goodsName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCounterParty(String counterParty) {
		this.counterParty = counterParty;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

}
