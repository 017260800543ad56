/*
 * Carries a list of credit bills, each with an id, a repayment flag, period bounds and an amount.
 * getBody and getBills never return null, so a reply without a body or bills iterates as an empty
 * list; the empty objects they create are not stored.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信用账单列表的返回数据
 */
public class GetCreditBillsRes extends BaseResult {

	private static final long serialVersionUID = 2757358519719784673L;

	private GetCreditBillsRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public GetCreditBillsRes.Body getBody() {
		return body == null ? new GetCreditBillsRes.Body() : body;
	}

	public void setBody(GetCreditBillsRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -4579516819707666870L;

		private ArrayList<GetCreditBillsRes.Bill> bills; // 账单列表

		public ArrayList<GetCreditBillsRes.Bill> getBills() {
			return bills == null ? new ArrayList<GetCreditBillsRes.Bill>() : bills;
		}

		public void setBills(ArrayList<GetCreditBillsRes.Bill> bills) {
			this.bills = bills;
		}
	}

	public static class Bill implements Serializable {

		private static final long serialVersionUID = 3996247710979597107L;

		private String billId; // 账单id
		/**
		 * An absent repayment field reads as 0, the same as an explicit 0, so the two cannot be
		 * told apart here.
		 */
		private int repayment; // 0 未还款
		private String periodStart; // 账期开始
		private String periodEnd; // 账期结束
		/**
		 * The amount stays a string; a missing value reads as "", not "0".
		 */
		private String totalAmt; // 账单金额

		public String getBillId() {
			return billId == null ? "" : billId;
		}

		public void setBillId(String billId) {
			this.billId = billId;
		}

		public int getRepayment() {
			return repayment;
		}

		public void setRepayment(int repayment) {
			this.repayment = repayment;
		}

		public String getPeriodStart() {
			return periodStart == null ? "" : periodStart;
		}

		public void setPeriodStart(String periodStart) {
			this.periodStart = periodStart;
		}

		public String getPeriodEnd() {
			return periodEnd == null ? "" : periodEnd;
		}

		public void setPeriodEnd(String periodEnd) {
			this.periodEnd = periodEnd;
		}

		public String getTotalAmt() {
			return totalAmt == null ? "" : totalAmt;
		}

		public void setTotalAmt(String totalAmt) {
			this.totalAmt = totalAmt;
		}

		/**
		 * 同 getBillId()
		 */
		public String getId() {
			// Delegates to the getter rather than reading the field, so it keeps the "" fallback
			// and follows any change to getBillId.
			return getBillId();
		}
	}
}
