/*
 * Holds the values for a fixed-amount QR code: the code itself, an amount, a token and a profile
 * block of image, nickname, location and two counts. getBody never returns null and substitutes a
 * new empty Body instead. Every Body getter returns "" for an unset field, so values come back as
 * strings even when absent.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class FixedAmountQrCodeRes extends BaseResult{

	/**
	 * 获取固定金额二维码返回值
	 */
	private static final long serialVersionUID = -3835376670048113325L;

	private FixedAmountQrCodeRes.Body body;

	public FixedAmountQrCodeRes.Body getBody() {
		// The substitute Body is not kept, so setting fields on it has no lasting effect.
		return body == null ? new FixedAmountQrCodeRes.Body() : body;
	}

	public void setBody(FixedAmountQrCodeRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取固定金额二维码返回值body
		 */
		private static final long serialVersionUID = -3307901004140645061L;
		private String accountQrCode;
	    /**
	     * The amount and both counts are kept as strings, so callers convert them and get "" when
	     * a value is missing.
	     */
	    private String amount;
	    private String fansCnt;
	    private String followCnt;
	    private String location;
	    private String needIptAmt;
	    /**
	     * Returned as "" when unset, so a missing token cannot be told apart from one sent empty.
	     */
	    private String token;
	    private String wbImg;
	    private String wbNickName;
		public String getAccountQrCode() {
			return accountQrCode == null ? "" : accountQrCode;
		}
		public String getAmount() {
			return amount == null ? "" : amount;
		}
		public String getFansCnt() {
			return fansCnt == null ? "" : fansCnt;
		}
		public String getFollowCnt() {
			return followCnt == null ? "" : followCnt;
		}
		public String getLocation() {
			return location == null ? "" : location;
		}
		public String getNeedIptAmt() {
			return needIptAmt == null ? "" : needIptAmt;
		}
		public String getToken() {
			return token == null ? "" : token;
		}
		public String getWbImg() {
			return wbImg == null ? "" : wbImg;
		}
		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}
		public void setAccountQrCode(String accountQrCode) {
			this.accountQrCode = accountQrCode;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setFansCnt(String fansCnt) {
			this.fansCnt = fansCnt;
		}
		public void setFollowCnt(String followCnt) {
			this.followCnt = followCnt;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		public void setNeedIptAmt(String needIptAmt) {
			this.needIptAmt = needIptAmt;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setWbImg(String wbImg) {
			this.wbImg = wbImg;
		}
		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}
    
    
	}
}
