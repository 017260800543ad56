/*
 * Holds a card list, credit account fields and a list of pass groups, each group holding its own
 * list of PkPass items, so data nests Body, then PkPassGroup, then PkPass. getBody returns a fresh
 * empty Body when none is set, while the three ArrayList fields are public with no default and
 * stay null until assigned. String getters return "" when unset, except getCreditBalance, and int
 * fields read 0.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class GetPkPassGroupListRes extends BaseResult{

	/**
	 * 获取卡包列表、信用账户信息信息返回值
	 */
	private static final long serialVersionUID = 4376299597301598372L;

	private GetPkPassGroupListRes.Body body;

	public GetPkPassGroupListRes.Body getBody() {
		return body == null ? new GetPkPassGroupListRes.Body() : body;
	}

	public void setBody(GetPkPassGroupListRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取卡包列表返回值body
		 */
		private static final long serialVersionUID = 796312099394971874L;

		/**
		 * Reuses LoginRes.CardList as the element type, the same type EditBankCardRes carries.
		 */
		public ArrayList<LoginRes.CardList> cardList;
		/** 信用账户开通状态,1:已开通,0:未开通 */
		private int creditAcctEnabled;
		private String creditBalance;
		public ArrayList<GetPkPassGroupListRes.PkPassGroup> pkPassGroupList;
		/**
		 * Returns 0 when the flag was never set, which the field comment reads as not opened.
		 */
		public int getCreditAcctEnabled() {
			return creditAcctEnabled;
		}
		public String getCreditBalance() {
			// An unset balance reads "0.00", so a missing value looks like a zero balance rather
			// than an empty one.
			return creditBalance == null ? "0.00" : creditBalance;
		}
		public void setCreditAcctEnabled(int creditAcctEnabled) {
			this.creditAcctEnabled = creditAcctEnabled;
		}
		public void setCreditBalance(String creditBalance) {
			this.creditBalance = creditBalance;
		}
	
	
	}

	public static class PkPass implements Serializable{

		/**
		 * 卡包组中item实体
		 */
		private static final long serialVersionUID = 2330521624036806355L;

		/** pkpass状态, 0:未更新; 1:已更新  */
		public int autoUpdate;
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
		 * Per the field comment, any value other than 1, 2 or 3 means a coupon, so an unset 0 and
		 * an unknown value such as 7 both fall into that case.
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

	public static class PkPassGroup implements Serializable{

		private static final long serialVersionUID = -406134752444457444L;
		private String groupId;
		private String groupName;
		private int groupType;
		public ArrayList<GetPkPassGroupListRes.PkPass> pkPassList;
		public String getGroupId() {
			return groupId == null ? "" : groupId;
		}
		public String getGroupName() {
			return groupName == null ? "" : groupName;
		}
		public int getGroupType() {
			return groupType;
		}
		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		public void setGroupType(int groupType) {
			this.groupType = groupType;
		}
	
	
	
	}

	/**
	 * Declared NORMAL then CHECKED, so their ordinals are 0 and 1; no field in this file holds
	 * this type.
	 */
	public static enum PkPassStatusType {
		NORMAL, CHECKED
	}
}
