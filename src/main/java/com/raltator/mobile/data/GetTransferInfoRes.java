/*
 * Holds the transfer-info reply: a Body with the payee's profile, amount, fee and reason.
 * TransferActivity passes the Body through an Intent extra "transferInfo", so the Body and every
 * field in it must stay Serializable. getBody returns a new, unstored Body when the field is null.
 * Every string getter maps null to "".
 */
package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 转账确认信息
 * 
 * 
 */
public class GetTransferInfoRes extends BaseResult {
	private static final long serialVersionUID = 2117779508462556079L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -2713422939601302880L;
		private String amount;// 金额
		private String fansCnt;// 粉丝数
		private String fee;// 手续费
		private String followCnt;// 关注数
		private String gender;// 性别
		/**
		 * The three public int fields bypass the null-to-"" getters; if never set, Java leaves
		 * them at 0.
		 */
		public int forceSecretCode;
		private String location;// 城市
		private String mobile;// 手机号
		/**
		 * TransferActivity treats 0 as no wallet yet and shows the wallet reminder dialog instead
		 * of the confirm screen.
		 */
		public int walletCreated; // 是否已创建钱包
		private String payReason;// 附言
		public int payeeMobileNeeded;

		/**
		 * Payee id as returned in this reply, kept apart from the uid TransferActivity sends in
		 * its request.
		 */
		private String payeeUid;// 收款人id
		private String verifiedDesc;// 微博加V解释
		private String wbDescription;// 个人简介
		private String wbImg;// 微博头像
		private String wbNickName;// 微博昵称
		private String wbNickName2;
		private String wbRemarks;// 好友备注
		private String wbVerifiedType;// 微博加V类型

		public String getAmount() {
			return amount == null ? "" : amount;
		}

		public String getFansCnt() {
			return fansCnt == null ? "" : fansCnt;
		}

		public String getFee() {
			return fee == null ? "" : fee;
		}

		public String getFollowCnt() {
			return followCnt == null ? "" : followCnt;
		}

		public String getGender() {
			return gender == null ? "" : gender;
		}

		public String getLocation() {
			return location == null ? "" : location;
		}

		public String getMobile() {
			return mobile == null ? "" : mobile;
		}

		public String getPayReason() {
			return payReason == null ? "" : payReason;
		}

		public String getPayeeUid() {
			return payeeUid == null ? "" : payeeUid;
		}

		public String getVerifiedDesc() {
			return verifiedDesc == null ? "" : verifiedDesc;
		}

		public String getWbDescription() {
			return wbDescription == null ? "" : wbDescription;
		}

		public String getWbImg() {
			return wbImg == null ? "" : wbImg;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}

		public String getWbNickName2() {
			return wbNickName2 == null ? "" : wbNickName2;
		}

		public String getWbRemarks() {
			return wbRemarks == null ? "" : wbRemarks;
		}

		public String getWbVerifiedType() {
			return wbVerifiedType == null ? "" : wbVerifiedType;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setFansCnt(String fansCnt) {
			this.fansCnt = fansCnt;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public void setFollowCnt(String followCnt) {
			this.followCnt = followCnt;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setPayReason(String payReason) {
			this.payReason = payReason;
		}

		public void setPayeeUid(String payeeUid) {
			this.payeeUid = payeeUid;
		}

		public void setVerifiedDesc(String verifiedDesc) {
			this.verifiedDesc = verifiedDesc;
		}

		public void setWbDescription(String wbDescription) {
			this.wbDescription = wbDescription;
		}

		public void setWbImg(String wbImg) {
			this.wbImg = wbImg;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}

		public void setWbNickName2(String wbNickName2) {
			this.wbNickName2 = wbNickName2;
		}

		public void setWbRemarks(String wbRemarks) {
			this.wbRemarks = wbRemarks;
		}

		public void setWbVerifiedType(String wbVerifiedType) {
			this.wbVerifiedType = wbVerifiedType;
		}

	}
}
