package com.raltator.mobile.data;

/**
 * 账号加V类型，与 WeiboMember.wbVerifiedType 比较（未加V时不返回，读作 0；1 黄V，2 红V）
 */
public enum WBVerifiedType {
	/** 未加V */
	NO_V(0),
	/** 黄V */
	YELLOW_V(1),
	/** 红V */
	RED_V(2),
	/** 蓝V */
	BLUE_V(3);

	private final int type;

	private WBVerifiedType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
