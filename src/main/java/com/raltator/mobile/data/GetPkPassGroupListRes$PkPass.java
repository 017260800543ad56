package com.raltator.mobile.data;

import java.io.Serializable;

public class GetPkPassGroupListRes$PkPass implements Serializable{

	/**
	 * 卡包组中item实体
	 */
	private static final long serialVersionUID = 2330521624036806355L;

	/** pkpass状态, 0:未更新; 1:已更新  */
	public int autoUpdate;
	/**
	 * autoUpdate and pkPassStatus are public ints; absent values read as 0, meaning not updated
	 * and no update needed.
	 */
	private String bgColor;
	private String fgColor;
	private String pkPassId;
	/** 卡包的状态是否需要更新（0：不需要更新，1：需要更新，2：过期） */
	public int pkPassStatus;
	/** 卡包类型（0：券类卡 ，1：信用卡，2：集 点卡 3：会员卡）注：当卡包类型非1，2，3时，均为优惠券 */
	private int pkPassType;
	private String pkPassVersion;
	private String reason;
	public String getBgColor() {
		return bgColor == null ? "" : bgColor;
	}
	public String getFgColor() {
		return fgColor == null ? "" : fgColor;
	}
	public String getPkPassId() {
		return pkPassId == null ? "" : pkPassId;
	}
	/**
	 * An absent type reads as 0, the coupon value; per the field note, any value other than 1, 2
	 * or 3 is also a coupon.
	 */
	public int getPkPassType() {
		return pkPassType;
	}
	public String getPkPassVersion() {
		return pkPassVersion == null ? "" : pkPassVersion;
	}
	public String getReason() {
		return reason == null ? "" : reason;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
	}
	public void setPkPassId(String pkPassId) {
		this.pkPassId = pkPassId;
	}
	public void setPkPassType(int pkPassType) {
		this.pkPassType = pkPassType;
	}
	public void setPkPassVersion(String pkPassVersion) {
		this.pkPassVersion = pkPassVersion;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}

	
	
}
