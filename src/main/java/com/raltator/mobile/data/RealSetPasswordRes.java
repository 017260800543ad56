package com.raltator.mobile.data;

/**
 * 处理打开实名认证页或者立即设置页面中的网页返回数据。
 * 
 */
public class RealSetPasswordRes extends BaseResult {

	private static final long serialVersionUID = -3928098096064606974L;

	/**
	 * These int flags are 0 when absent, which reads the same as an explicit "no" (0).
	 */
	public int memberStatus;// 用户状态
	public int certified; // 是否实名认证通过0 否 1 是
	public int mobileBinded; // 是否绑定手机 1 是 0 否
	public int mobileBindedByOther;// 是否被别人绑定 1 是 0 否
	public int validSmsCodeResult; // 是否验证短信成功 1 是 0 否
	public int realNameResult; // 是否验证真实姓名成功 1 是 0 否

	/**
	 * Both masked values read as "" when absent.
	 */
	private String maskCertNo; // 用户真实身份证
	private String maskMobile; // 用户手机号码

	public String getMaskCertNo() {
		return maskCertNo == null ? "" : maskCertNo;
	}

	public String getMaskMobile() {
		return maskMobile == null ? "" : maskMobile;
	}

	public void setMaskCertNo(String maskCertNo) {
		this.maskCertNo = maskCertNo;
	}

	public void setMaskMobile(String maskMobile) {
		this.maskMobile = maskMobile;
	}
}
