/*
 * Holds a login result whose data sits in a nested Body, plus a CardList type for each entry of
 * the body's card list. getBody never returns null: when no body is set it builds a fresh empty
 * Body on each call without storing it, so edits to that instance do not persist. Body's private
 * string fields read back as "" when unset, except creditBalance. Its public int, long and list
 * fields have no getters and keep the Java defaults of 0 or null. CardList adds copy for
 * duplicating a card entry.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.raltator.mobile.data.AppsRes.AppsInfo;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPassGroup;

public class LoginRes extends BaseResult {

	private static final long serialVersionUID = -5474185181973164015L;

	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * The int flags use the codes in their comments, such as 1 for yes and 0 for no; an int that
	 * was never set reads as 0, which cannot be told apart from an explicit no.
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 4211785179839966366L;

		private String availableBalance;// 可用余额
		private String balance; // 余额
		private String bindedEmail; // 绑定的邮箱
		private String bindedMobilePhoneNo; // 绑定的手机号码
		private String certNo; // 身份证号
		private int creditAcctEnabled; // 是否开通信用管理账户 1代表开通 0代表没有开通
		private String creditBalance; // 信用额度的余额
		private String frozenBalance; // 冻结余额
		private String loginName; // 登陆名称
		private String memberId; // 登陆用户id
		private String sfzFailedReason; // 实名认证失败理由
		private int sfzStatus; // 实名认证状态
		private String skipPayPassQuote; // 取消密码输入的天数
		private int skipPayPassType; // 是否已取消密码输入
		private String trueName; // 用户名称
		private String wbBalance; // 微博钱包的余额
		private String wbId; // 微博id
		private String wbImg; // 微博图片
		private String wbNickName; // 微博昵称

		public int personCertType;// 审核状态
		public int memberStatus;// 用户状态
		public int mobileBinded; // 是否绑定手机 1 是 0 否
		public int needValidMobile; // 是否需要验证手机号码 1 是 0 否
		public int certified; // 是否实名认证通过0 否 1 是
		public long lastLoginTime; //最后一次登录时间？

		public int vip; // 等级
		
		/**
		 * The getters guard strings but not these lists: cardList, pkPassGroupList and apps stay
		 * null unless assigned, so check them before iterating.
		 */
		public ArrayList<CardList> cardList; // 银行卡列表
		public ArrayList<PkPassGroup> pkPassGroupList; // 红包组列表
		public ArrayList<AppsInfo> apps; // 应用模块列表

		/**
		 * Every string getter in Body maps null to "" except getCreditBalance; setters store
		 * values as given, so a stored "" and a missing value look the same to callers.
		 */
		public String getAvailableBalance() {
			return availableBalance == null ? "" : availableBalance;
		}

		public String getBalance() {
			return balance == null ? "" : balance;
		}

		public String getBindedEmail() {
			return bindedEmail == null ? "" : bindedEmail;
		}

		public String getBindedMobilePhoneNo() {
			return bindedMobilePhoneNo == null ? "" : bindedMobilePhoneNo;
		}

		public String getCertNo() {
			return certNo == null ? "" : certNo;
		}

		public int getCreditAcctEnabled() {
			return creditAcctEnabled;
		}

		/**
		 * This is the only Body getter with a numeric default: null yields "0.00", while an empty
		 * string is returned as is.
		 */
		public String getCreditBalance() {
			return creditBalance == null ? "0.00" : creditBalance;
		}

		/**
		 * Unlike LatestRecordNumRes, an unset frozen balance reads here as "" rather than "0", so
		 * code that reads both classes must handle both forms.
		 */
		public String getFrozenBalance() {
			return frozenBalance == null ? "" : frozenBalance;
		}

		public String getLoginName() {
			return loginName == null ? "" : loginName;
		}

		public String getMemberId() {
			return memberId == null ? "" : memberId;
		}

		public String getSfzFailedReason() {
			return sfzFailedReason == null ? "" : sfzFailedReason;
		}

		public int getSfzStatus() {
			return sfzStatus;
		}

		public String getSkipPayPassQuote() {
			return skipPayPassQuote == null ? "" : skipPayPassQuote;
		}

		public int getSkipPayPassType() {
			return skipPayPassType;
		}

		public String getTrueName() {
			return trueName == null ? "" : trueName;
		}

		public String getWbBalance() {
			return wbBalance == null ? "" : wbBalance;
		}

		public String getWbId() {
			return wbId == null ? "" : wbId;
		}

		public String getWbImg() {
			return wbImg == null ? "" : wbImg;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}

		public void setAvailableBalance(String availableBalance) {
			this.availableBalance = availableBalance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setBindedEmail(String bindedEmail) {
			this.bindedEmail = bindedEmail;
		}

		public void setBindedMobilePhoneNo(String bindedMobilePhoneNo) {
			this.bindedMobilePhoneNo = bindedMobilePhoneNo;
		}

		public void setCertNo(String certNo) {
			this.certNo = certNo;
		}

		public void setCreditAcctEnabled(int creditAcctEnabled) {
			this.creditAcctEnabled = creditAcctEnabled;
		}

		public void setCreditBalance(String creditBalance) {
			this.creditBalance = creditBalance;
		}

		public void setFrozenBalance(String frozenBalance) {
			this.frozenBalance = frozenBalance;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setSfzFailedReason(String sfzFailedReason) {
			this.sfzFailedReason = sfzFailedReason;
		}

		public void setSfzStatus(int sfzStatus) {
			this.sfzStatus = sfzStatus;
		}

		public void setSkipPayPassQuote(String skipPayPassQuote) {
			this.skipPayPassQuote = skipPayPassQuote;
		}

		public void setSkipPayPassType(int skipPayPassType) {
			this.skipPayPassType = skipPayPassType;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public void setWbBalance(String wbBalance) {
			this.wbBalance = wbBalance;
		}

		public void setWbId(String wbId) {
			this.wbId = wbId;
		}

		public void setWbImg(String wbImg) {
			this.wbImg = wbImg;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}
	}

	/**
	 * One bank card entry; its private strings read back as "" when unset, and the two public
	 * fields declared after the getters default to false and 0.
	 */
	public static class CardList implements Serializable {

		private static final long serialVersionUID = -272299224035107285L;

		public int cardType;
		private String bankName; // 银行名称
		private String bankCode; // 银行code 
		private String bankAccountNo; // 卡号
		private String barcode; // 条形码信息
		private String last; // 后四位
		private String status; // 卡的状态，00启用状态，01休眠，0x非启用
		private String icon; // 图标
		private String color; // 颜色
		private String cardNick; // 昵称
		private String cardId; // 卡id
		private String cardChannel;// 卡的支付通道,可能为CREDITCARD,DEBITCARD.如果该字段为空则由前端代码决定.
		
		/**
		 * Builds a new CardList field by field, sharing the same String references; because String
		 * is immutable, a later setter call on one card does not change the other. gotBarcode and
		 * suspensionBarStyle are not copied, so the copy starts with false and 0 whatever the
		 * source holds. A field added to CardList has to be added here as well, or copies will
		 * drop it.
		 */
		public CardList copy() {
			CardList tmp = new CardList();
			tmp.cardType = cardType;
			tmp.bankName = bankName;
			tmp.bankCode = bankCode;
			tmp.bankAccountNo = bankAccountNo;
			tmp.last = last;
			tmp.status = status;
			tmp.icon = icon;
			tmp.color = color;
			tmp.cardNick = cardNick;
			tmp.cardId = cardId;
			
			tmp.barcode = barcode;
			tmp.cardChannel = cardChannel;
			return tmp;
		}

		public String getBankAccountNo() {
			return bankAccountNo == null ? "" : bankAccountNo;
		}

		public String getBankCode() {
			return bankCode == null ? "" : bankCode;
		}

		public String getBankName() {
			return bankName == null ? "" : bankName;
		}

		public String getBarcode() {
			return barcode == null ? "" : barcode;
		}
		
		/**
		 * Null becomes "", so one empty-string check covers both an unset and a blank channel, the
		 * case the field comment leaves to other code.
		 */
		public String getCardChannel() {
			return cardChannel == null ? "" : cardChannel;
		}

		public String getCardId() {
			return cardId == null ? "" : cardId;
		}

		public String getCardNick() {
			return cardNick == null ? "" : cardNick;
		}

		public String getColor() {
			return color == null ? "" : color;
		}

		public String getIcon() {
			return icon == null ? "" : icon;
		}

		public String getLast() {
			return last == null ? "" : last;
		}

		/**
		 * Status codes are text such as "00" and "01"; compare them with equals, because parsing
		 * them as numbers would make "00" equal to "0".
		 */
		public String getStatus() {
			return status == null ? "" : status;
		}

		/**
		 * Not carried over by copy, so a copied card starts with false here.
		 */
		public boolean gotBarcode = false; // 是否获取到条形码 
		public int suspensionBarStyle = 0; // 悬浮条的样式
		
		public void setBankAccountNo(String bankAccountNo) {
			this.bankAccountNo = bankAccountNo;
		}

		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public void setBarcode(String barcode) {
			this.barcode = barcode;
		}
		
		public void setCardChannel(String cardChannel) {
			this.cardChannel = cardChannel;
		}

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public void setCardNick(String cardNick) {
			this.cardNick = cardNick;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setLast(String last) {
			this.last = last;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
