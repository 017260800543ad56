/*
 * String constants: three digest algorithm names spelled as
 * java.security.MessageDigest.getInstance expects, plus names whose comments tie them to phone,
 * name and home-screen actions in account flows.
 */
package com.raltator.mobile.data;

public class MyConstants {
	public static final String MD5 = "MD5";
	public static final String SHA1 = "SHA-1";
	public static final String SHA256 = "SHA-256";
	public static final String MY_ACCOUT_DEBLOCKER_PHONE = "MyAccountPhone"; // 用于存储解绑时的手机号码
	public static final String MY_ACCOUNT_ACTIVITY_NAME = "MyAccountActivityName"; // 用户活动页中用户名
	public static final String MY_ACCOUNT_ACTIVITY_PHONE = "MyAccountActivityPhone"; // 用户活动页中绑定的手机号码
	public static final String INDEX_ACTIVITY_DRAW_CASH = "IndexActivity_draw_cash"; // 首页提现
	public static final String INDEX_ACTIVITY_BANGDING_CARD = "IndexActivity_bangding_card"; // 绑定银行卡
}
