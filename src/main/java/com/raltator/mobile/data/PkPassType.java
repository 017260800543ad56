package com.raltator.mobile.data;

/**
 * 卡包类型，与 PkPass.getPkPassType() 比较。
 * 服务端约定（0：券类卡，1：信用卡，2：集点卡，3：会员卡，其他值均为优惠券）
 */
public enum PkPassType {
	/** 优惠券 */
	PK_COUPON(0),
	/** 会员卡（pass.json 的 generic 样式） */
	GENERIC(3),
	/** 限时优惠券 */
	PK_COUPON_TIMELY(4),
	/** 滚动优惠券 */
	PK_COUPON_ROLL(5);

	private final int type;

	private PkPassType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
