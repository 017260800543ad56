/*
 * Holds a list of KjBankCard entries, each with a bank code, bank name, card type and colour
 * string. getBody returns a new empty Body when none is set, but that Body's kjBankCardList is a
 * public field with no default, so it stays null until assigned.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class GetKjBankCardRes extends BaseResult{

	/**
	 * 获取微支付未绑定卡
	 */
	private static final long serialVersionUID = 2898975996042097542L;

	private GetKjBankCardRes.Body body;

	public GetKjBankCardRes.Body getBody() {
		return body == null ? new GetKjBankCardRes.Body() : body;
	}

	public void setBody(GetKjBankCardRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取微支付未绑定卡body
		 */
		private static final long serialVersionUID = 1877962684201380563L;

		public ArrayList<GetKjBankCardRes.KjBankCard> kjBankCardList;
	}

	public static class KjBankCard implements Serializable{

		/**
		 * 查看可支持绑定卡类实体
		 */
		private static final long serialVersionUID = 8808398649190197521L;

		private String bankCode;
		private String bankName;
		/** 0：借记卡  1：信用卡 */
		private int cardType;
		private String color;
		public String getBankCode() {
			return bankCode == null ? "" : bankCode;
		}
		public String getBankName() {
			return bankName == null ? "" : bankName;
		}
		/**
		 * cardType is a primitive int, so an unset value returns 0, which the field comment reads
		 * as a debit card; a missing type looks the same as a real debit card.
		 */
		public int getCardType() {
			return cardType;
		}
		public String getColor() {
			return color == null ? "" : color;
		}
		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
		public void setCardType(int cardType) {
			this.cardType = cardType;
		}
		public void setColor(String color) {
			this.color = color;
		}
	
	
	}
}
