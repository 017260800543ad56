/*
 * String codes for payment channel kinds. Some values differ from their constant names, such as
 * SHOU_JI_YING_HANG holding "SHOUJIYINHANG", so compare against the constants rather than retyped
 * names.
 */
package com.raltator.mobile.data;

public class ChannelConstant {

	// 余额
	public static final String BALANCE = "BALANCE";
	// 快捷
	public static final String KUAIJIE = "KUAIJIE";
	// 手机银行
	public static final String SHOU_JI_YING_HANG = "SHOUJIYINHANG";
	// 信用卡快捷
	public static final String XIN_YONG_KA_KUAI_JIE = "XINYONGKAKUAIJIE";
	// 手机话费
	public static final String MOBILE_CARD = "MOBILE_CARD";
	// 已经绑定的快捷
	public static final String BINDED_KUAI_JIE = "BINDEDKUAIJIE";
	// 储蓄卡快捷
	public static final String CHU_XU_KUAI_JIE = "CHUXUKAKUAIJIE";

}
