/*
 * Carries an account's payment QR code settings: saved fixed-amount codes, the account code token,
 * an address prefix, an amount limit, a help page address and profile details of the linked
 * account. getBody and every Body getter substitute a new Body, a new empty list or "" for missing
 * values, so a screen can read any field without null checks. The substitutes are not kept, so
 * changes meant to last must go through the setters.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收款二维码列表的返回数据
 */
public class ListQrCodesRes extends BaseResult {

	private static final long serialVersionUID = 271721528310747760L;

	private ListQrCodesRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public ListQrCodesRes.Body getBody() {
		return body == null ? new ListQrCodesRes.Body() : body;
	}

	public void setBody(ListQrCodesRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 3724980089746019698L;

		/**
		 * Each entry pairs an amount with its own token; an absent list reads as empty, meaning no
		 * saved codes.
		 */
		private ArrayList<ListQrCodesRes.SavedTokens> savedTokens; // 保存的定额二维码
		private String acctToken; // 账户二维码token
		private String domain; // 二维码地址前缀
		/**
		 * The limit arrives as a string, so comparing it with an entered amount needs both parsed;
		 * a missing limit reads as "", which does not parse as a number.
		 */
		private String limit; // 金额上限
		private String vposPromptUrl; // 说明页地址
		private String wbNickName; // 账号昵称
		private String location; // 所在地
		/**
		 * Both counts are strings as received and read as "" when absent, not "0".
		 */
		private String followCnt; // 关注数
		private String fansCnt; // 粉丝数
		private String wbImg; // 账号头像

		public ArrayList<ListQrCodesRes.SavedTokens> getSavedTokens() {
			return savedTokens == null ? new ArrayList<ListQrCodesRes.SavedTokens>() : savedTokens;
		}

		public void setSavedTokens(ArrayList<ListQrCodesRes.SavedTokens> savedTokens) {
			this.savedTokens = savedTokens;
		}

		public String getAcctToken() {
			return acctToken == null ? "" : acctToken;
		}

		public void setAcctToken(String acctToken) {
			this.acctToken = acctToken;
		}

		public String getDomain() {
			return domain == null ? "" : domain;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public String getLimit() {
			return limit == null ? "" : limit;
		}

		public void setLimit(String limit) {
			this.limit = limit;
		}

		public String getVposPromptUrl() {
			return vposPromptUrl == null ? "" : vposPromptUrl;
		}

		public void setVposPromptUrl(String vposPromptUrl) {
			this.vposPromptUrl = vposPromptUrl;
		}

		public String getWbNickName() {
			return wbNickName == null ? "" : wbNickName;
		}

		public void setWbNickName(String wbNickName) {
			this.wbNickName = wbNickName;
		}

		public String getLocation() {
			return location == null ? "" : location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getFollowCnt() {
			return followCnt == null ? "" : followCnt;
		}

		public void setFollowCnt(String followCnt) {
			this.followCnt = followCnt;
		}

		public String getFansCnt() {
			return fansCnt == null ? "" : fansCnt;
		}

		public void setFansCnt(String fansCnt) {
			this.fansCnt = fansCnt;
		}

		public String getWbImg() {
			return wbImg == null ? "" : wbImg;
		}

		public void setWbImg(String wbImg) {
			this.wbImg = wbImg;
		}
	}

	public static class SavedTokens implements Serializable {

		private static final long serialVersionUID = -1153161910668462565L;

		/**
		 * An entry with a missing token still stays in the list, and getToken then returns "" for
		 * it.
		 */
		private String amount; // 金额
		private String token; // 二维码token

		public String getAmount() {
			return amount == null ? "" : amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getToken() {
			return token == null ? "" : token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
