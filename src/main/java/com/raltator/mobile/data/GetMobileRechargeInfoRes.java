/*
 * Holds a mobile-recharge reply: a Body with province, channel, mobile number and a list of
 * face-value options (MobileRechargeAmount). When a field is null, getBody and getAmountList
 * return a new empty object without storing it. Changes made through that object are therefore
 * discarded, so data must be set through the setters. String getters map null to "".
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetMobileRechargeInfoRes extends BaseResult {
	private static final long serialVersionUID = -8492230533190196710L;

	private Body body;

	public Body getBody() {
		// The fallback Body is not assigned to the field, so two calls on an empty reply return
		// different objects.
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 7478388265007984809L;
		private String province;// 省份
		private String channelCode;// 渠道编码
		private String channelName;// 渠道名称
		private List<MobileRechargeAmount> amountList;// 面额列表
		private String mobile;// 手机号码

		public List<MobileRechargeAmount> getAmountList() {
			// The fallback list is a new, unstored ArrayList, so adding to it does not change
			// amountList.
			return amountList == null ? new ArrayList<MobileRechargeAmount>()
					: amountList;
		}

		public String getChannelCode() {
			return channelCode == null ? "" : channelCode;
		}

		public String getChannelName() {
			return channelName == null ? "" : channelName;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public String getProvince() {
			return province == null ? "" : province;
		}

		public void setAmountList(List<MobileRechargeAmount> amountList) {
			this.amountList = amountList;
		}

		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setProvince(String province) {
			this.province = province;
		}
	}
	
	/**
	 * One face-value option; prevalue and status stay the strings received, and each getter maps
	 * null to "".
	 */
	public static class MobileRechargeAmount implements Serializable {
		private static final long serialVersionUID = -2880312073627714707L;

		private String amountId;// 面额id
		private String amountName;// 面额名称
		private String prevalue;// 额度
		private String status;// 供货状态

		public String getAmountId() {
			return amountId == null ? "" : amountId;
		}

		public String getAmountName() {
			return amountName == null ? "" : amountName;
		}

		public String getPrevalue() {
			return prevalue == null ? "" : prevalue;
		}

		public String getStatus() {
			return status == null ? "" : status;
		}

		public void setAmountId(String amountId) {
			this.amountId = amountId;
		}

		public void setAmountName(String amountName) {
			this.amountName = amountName;
		}

		public void setPrevalue(String prevalue) {
			this.prevalue = prevalue;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
	
}
