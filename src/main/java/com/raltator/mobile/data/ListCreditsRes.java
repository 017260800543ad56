/*
 * Carries the credit lines listed for a user, each with merchant details, total and used credit,
 * and a due date. getBody and getCredits never give null: a missing body or list yields a fresh
 * empty one, so loops over the credits do nothing for an empty reply.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信用额度列表的返回数据
 */
public class ListCreditsRes extends BaseResult {

	private static final long serialVersionUID = -4609565371145145935L;

	private ListCreditsRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public ListCreditsRes.Body getBody() {
		return body == null ? new ListCreditsRes.Body() : body;
	}

	public void setBody(ListCreditsRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 3408521901226122276L;

		private ArrayList<ListCreditsRes.Credit> credits; // 信用列表

		public ArrayList<ListCreditsRes.Credit> getCredits() {
			return credits == null ? new ArrayList<ListCreditsRes.Credit>() : credits;
		}

		public void setCredits(ArrayList<ListCreditsRes.Credit> credits) {
			this.credits = credits;
		}
	}

	public static class Credit implements Serializable {

		private static final long serialVersionUID = -509074053314803715L;

		private String creditId; // 信用id
		private String merchantName; // 商户名称
		/**
		 * An absent logo URL reads as "", so image loading code receives an empty string instead
		 * of null.
		 */
		private String merchantLogoUrl; // 商户logo
		/**
		 * Both credit figures are strings as sent and a missing one reads as "", so check before
		 * parsing; for example totalCredit "500.00" and usedCredit "120.00" parse to values that
		 * differ by 380.00.
		 */
		private String totalCredit; // 总额度
		private String usedCredit; // 已用额度
		private String dueDate; // 还款日

		public String getCreditId() {
			return creditId == null ? "" : creditId;
		}

		public void setCreditId(String creditId) {
			this.creditId = creditId;
		}

		public String getMerchantName() {
			return merchantName == null ? "" : merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

		public String getMerchantLogoUrl() {
			return merchantLogoUrl == null ? "" : merchantLogoUrl;
		}

		public void setMerchantLogoUrl(String merchantLogoUrl) {
			this.merchantLogoUrl = merchantLogoUrl;
		}

		public String getTotalCredit() {
			return totalCredit == null ? "" : totalCredit;
		}

		public void setTotalCredit(String totalCredit) {
			this.totalCredit = totalCredit;
		}

		public String getUsedCredit() {
			return usedCredit == null ? "" : usedCredit;
		}

		public void setUsedCredit(String usedCredit) {
			this.usedCredit = usedCredit;
		}

		public String getDueDate() {
			return dueDate == null ? "" : dueDate;
		}

		public void setDueDate(String dueDate) {
			this.dueDate = dueDate;
		}
	}
}
