package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GetKjBankCardRes$Body implements Serializable{

	/**
	 * 获取微支付未绑定卡body
	 */
	private static final long serialVersionUID = 1877962684201380563L;

	/**
	 * Public and may be null, so callers check it before iterating.
	 */
	public ArrayList<GetKjBankCardRes$KjBankCard> kjBankCardList;
}
