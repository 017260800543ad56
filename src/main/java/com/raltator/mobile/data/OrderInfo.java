/*
 * Public fields with no accessors, so unset strings stay null and ints stay 0; callers must
 * null-check.
 */
package com.raltator.mobile.data;

/**
 * 新浪接口返回订单信息
 * 
 */
public class OrderInfo extends BaseResult {

	private static final long serialVersionUID = 8716099653368912001L;

	public String signMsg;

	public String appToken;

	public String bizId;

	public String payeeMemberId;

	public String uid;

	public String token;

	public String amount;

	public String fee; // 转账手续费

	public String orderAmount; // 转账或收款时的总金额

	public String productName; // 产品名称

	public String merchantName; // 商户名称

	public String wb_nick_name; // 微博昵称

	public int type;

	/**
	 * Held as an int, so the listed codes lose their leading zero: "05" is compared as 5.
	 */
	public int merStatus; // 会员状态 01:正常，02注册待审，03:待认证，04：待设置，05：由“注册待审”进入“待认证”,06:认证不成功后审核中,07:认证审核失败, 08代表休眠

}
