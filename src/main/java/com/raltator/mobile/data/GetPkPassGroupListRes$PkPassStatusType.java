package com.raltator.mobile.data;

/**
 * <p>功能描述：卡包状态</p>
 */
public enum GetPkPassGroupListRes$PkPassStatusType {
	/**
	 * Ordinals follow declaration order, 0 then 1, so reordering the constants changes them.
	 */
	NORMAL, CHECKED
}
