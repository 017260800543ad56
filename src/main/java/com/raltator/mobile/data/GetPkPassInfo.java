/*
 * Holds the details of a single pass: identifiers, group, colours, a code value, version, status
 * flags and a failure reason. Unlike the other holders here, its String getters give back null
 * when a field is unset, because each returns null on null and the field otherwise. Only getBody
 * substitutes an empty object, and the int flags read 0 when unset.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class GetPkPassInfo extends BaseResult{

	/**
	 * 获取卡包详情返回值
	 */
	private static final long serialVersionUID = 7218797922251381858L;

	private GetPkPassInfo.Body body;

	public GetPkPassInfo.Body getBody() {
		return body == null ? new GetPkPassInfo.Body() : body;
	}

	public void setBody(GetPkPassInfo.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		/**
		 * 获取卡包详情返回值body,关于卡包类型的其他类型
		 */
		private static final long serialVersionUID = -1675862013697173179L;
		/**
		 * pkpass状态, 0:未更新; 1:已更新
		 */
		public int autoUpdate;
		/**
		 * pkpass被修改,操作失败原因
		 */
		private String reason;
		private String bgColor;
		/**
		 * 要更新数据的pkpass标识
		 */
		private String pkPassId;
		/**
		 * 码值
		 */
		private String codeValue;
		/**
		 * 是否需要更新（0：不需要更新，1：需要更新，2：过期）
		 */
		public int pkPassStatus;
		/**
		 * pkpass的版本
		 */
		private String pkPassVersion;
		/**
		 * 要更新数据的pkpass组标识
		 */
		private String groupId;
		/**
		 * 类型（0：券类卡 ，1：信用卡，2：集 点卡 3：会员卡）
		 */
		private String pkPassType;
		/**
		 * 0表示没有消息
		 */
		public int isNull;
		private String fgColor;
		/**
		 * 卡包组名称
		 */
		private String groupName;
		/**
		 * 类型 0 优惠券类
		 */
		private int groupType;

		/**
		 * Returns the field unchanged, null included, so callers that display these values must
		 * handle null themselves.
		 */
		public String getBgColor() {
			return bgColor == null ? null : bgColor;
		}

		public String getCodeValue() {
			return codeValue == null ? null : codeValue;
		}

		public String getFgColor() {
			return fgColor == null ? null : fgColor;
		}

		public String getGroupId() {
			return groupId == null ? null : groupId;
		}

		public String getGroupName() {
			return groupName == null ? null : groupName;
		}

		/**
		 * groupType is an int, so an unset value returns 0, which the field comment describes as
		 * the coupon class.
		 */
		public int getGroupType() {
			return groupType;
		}

		public String getPkPassId() {
			return pkPassId == null ? null : pkPassId;
		}

		/**
		 * pkPassType is a String here but an int in GetPkPassGroupListRes.PkPass, so the same type
		 * code needs converting when moving between the two.
		 */
		public String getPkPassType() {
			return pkPassType == null ? null : pkPassType;
		}

		public String getPkPassVersion() {
			return pkPassVersion == null ? null : pkPassVersion;
		}

		public String getReason() {
			return reason == null ? null : reason;
		}

		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}

		public void setCodeValue(String codeValue) {
			this.codeValue = codeValue;
		}

		public void setFgColor(String fgColor) {
			this.fgColor = fgColor;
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

		public void setPkPassId(String pkPassId) {
			this.pkPassId = pkPassId;
		}

		public void setPkPassType(String pkPassType) {
			this.pkPassType = pkPassType;
		}

		public void setPkPassVersion(String pkPassVersion) {
			this.pkPassVersion = pkPassVersion;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

	}
}
