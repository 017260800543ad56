/*
 * Card and password form holder extending BaseResult; every field is a String that starts as "",
 * so unassigned values read as empty rather than null.
 */
package com.raltator.mobile.data;

public class PayKuaijieUmpReq extends BaseResult {

	private static final long serialVersionUID = -6728611519957518244L;

	public String bankCode = "";
	public String cardType = "";
	public String trueName = "";
	public String shenFenZheng = "";
	public String bankNo = "";
	public String cvv = "";
	public String mobile = "";// 绑卡：mobile
	public String validCode = "";// 绑卡：validCode
	/**
	 * A String, so agreement is expressed by the text "true", not by a boolean.
	 */
	public String agreeOpen = "";// 绑卡：需要阅读「通联支付服务协议」,传agreeOpen=true
	public String token = "";// 绑卡：token
	public String payPasswd = "";
	public String sinaPayPasswd = "";
	public String sinaPayPasswd2 = "";
	public String aesPayPasswd = "";
	public String passwordOriginal = "";// 是否设置过支付密码
	public String validYear = "";// 新浪要求必填
	public String validMonth = "";// 新浪要求必填
	public String payPasswdSet = "";// 设置支付密码

}
