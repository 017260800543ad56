package com.raltator.mobile.data;

/**
 * 卡券的使用状态，与 PkPass.pkPassStatus 比较
 */
public enum CardStatus {
	/** 正常 */
	NORMAL(0),
	/** 已使用 */
	CHECKED(1),
	/** 已过期 */
	EXPIRED(2),
	/** 已退款 */
	REFUNDED(3);

	private final int value;

	private CardStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
