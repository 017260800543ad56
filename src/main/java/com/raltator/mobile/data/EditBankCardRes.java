/*
 * Carries one LoginRes.CardList in a public body field, which stays null when unset.
 */
package com.raltator.mobile.data;

public class EditBankCardRes extends BaseResult{

	/**
	 * 设置银行卡显示顺序返回数据
	 */
	private static final long serialVersionUID = 1435372512927073466L;

	public LoginRes.CardList body;
}
