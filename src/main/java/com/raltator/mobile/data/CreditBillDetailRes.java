/*
 * Carries the detail of one credit bill: summary amounts and dates, a status, the deals grouped
 * into batches and a separate flat deal list. Every getter in Body, Status and Batch turns a
 * missing string into "", a missing list into a new empty ArrayList and a missing object into a
 * new empty instance, so reading never meets null. These substitutes are not stored, so edits made
 * to them are lost unless passed to the matching setter. Deal adds no fields to CreditBillDeals,
 * so batch deals and the flat list share one field layout.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信用账单详情的返回数据
 */
public class CreditBillDetailRes extends BaseResult {

	private static final long serialVersionUID = 3372242056892289354L;

	private CreditBillDetailRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public CreditBillDetailRes.Body getBody() {
		return body == null ? new CreditBillDetailRes.Body() : body;
	}

	public void setBody(CreditBillDetailRes.Body body) {
		this.body = body;
	}

	/**
	 * All amounts and counts are strings as received; an absent one reads as "", which number
	 * parsing rejects, so callers converting to numbers must handle that case first.
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 4594127343436067369L;

		private String id; // 账单id
		private String grantorName; // 授信方
		private String billDate; // 账单日
		private String dueDate; // 还款日
		private String currentBillAmt; // 本期账单金额
		private String prevBillAmt; // 上期账单金额
		private String prevPeriodAmt; // 上期金额
		private String penalty; // 违约金
		private String fine; // 罚金
		private String dealCount; // 交易笔数
		private String totalAmount; // 总金额
		/**
		 * For an absent status, getStatus gives code 0 and an empty message, a code that differs
		 * from the 1 noted for awaiting repayment.
		 */
		private CreditBillDetailRes.Status status; // 账单状态
		/**
		 * Nothing in this class links the batch deals to the flat deal list or checks their counts
		 * against dealCount.
		 */
		private ArrayList<CreditBillDetailRes.Batch> batches; // 交易批次
		private ArrayList<CreditBillDeals> deals; // 交易明细

		public String getId() {
			return id == null ? "" : id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGrantorName() {
			return grantorName == null ? "" : grantorName;
		}

		public void setGrantorName(String grantorName) {
			this.grantorName = grantorName;
		}

		public String getBillDate() {
			return billDate == null ? "" : billDate;
		}

		public void setBillDate(String billDate) {
			this.billDate = billDate;
		}

		public String getDueDate() {
			return dueDate == null ? "" : dueDate;
		}

		public void setDueDate(String dueDate) {
			this.dueDate = dueDate;
		}

		public String getCurrentBillAmt() {
			return currentBillAmt == null ? "" : currentBillAmt;
		}

		public void setCurrentBillAmt(String currentBillAmt) {
			this.currentBillAmt = currentBillAmt;
		}

		public String getPrevBillAmt() {
			return prevBillAmt == null ? "" : prevBillAmt;
		}

		public void setPrevBillAmt(String prevBillAmt) {
			this.prevBillAmt = prevBillAmt;
		}

		public String getPrevPeriodAmt() {
			return prevPeriodAmt == null ? "" : prevPeriodAmt;
		}

		public void setPrevPeriodAmt(String prevPeriodAmt) {
			this.prevPeriodAmt = prevPeriodAmt;
		}

		public String getPenalty() {
			return penalty == null ? "" : penalty;
		}

		public void setPenalty(String penalty) {
			this.penalty = penalty;
		}

		public String getFine() {
			return fine == null ? "" : fine;
		}

		public void setFine(String fine) {
			this.fine = fine;
		}

		public String getDealCount() {
			return dealCount == null ? "" : dealCount;
		}

		public void setDealCount(String dealCount) {
			this.dealCount = dealCount;
		}

		public String getTotalAmount() {
			return totalAmount == null ? "" : totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public CreditBillDetailRes.Status getStatus() {
			return status == null ? new CreditBillDetailRes.Status() : status;
		}

		public void setStatus(CreditBillDetailRes.Status status) {
			this.status = status;
		}

		public ArrayList<CreditBillDetailRes.Batch> getBatches() {
			return batches == null ? new ArrayList<CreditBillDetailRes.Batch>() : batches;
		}

		public void setBatches(ArrayList<CreditBillDetailRes.Batch> batches) {
			this.batches = batches;
		}

		public ArrayList<CreditBillDeals> getDeals() {
			return deals == null ? new ArrayList<CreditBillDeals>() : deals;
		}

		public void setDeals(ArrayList<CreditBillDeals> deals) {
			this.deals = deals;
		}
	}

	public static class Status implements Serializable {

		private static final long serialVersionUID = 1165837158327810505L;

		/**
		 * An absent code reads as 0, the same as an explicit 0.
		 */
		private int code; // 1 待还款
		private String msg; // 状态说明

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMsg() {
			return msg == null ? "" : msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}

	public static class Batch implements Serializable {

		private static final long serialVersionUID = 1444504737488378950L;

		private String grantor; // 授信方
		private String batchId; // 批次号
		/**
		 * Typed with the Deal subtype, so each batch entry can also be used wherever a
		 * CreditBillDeals is expected.
		 */
		private ArrayList<CreditBillDetailRes.Deal> deals; // 批次内的交易

		public String getGrantor() {
			return grantor == null ? "" : grantor;
		}

		public void setGrantor(String grantor) {
			this.grantor = grantor;
		}

		public String getBatchId() {
			return batchId == null ? "" : batchId;
		}

		public void setBatchId(String batchId) {
			this.batchId = batchId;
		}

		public ArrayList<CreditBillDetailRes.Deal> getDeals() {
			return deals == null ? new ArrayList<CreditBillDetailRes.Deal>() : deals;
		}

		public void setDeals(ArrayList<CreditBillDetailRes.Deal> deals) {
			this.deals = deals;
		}
	}

	/**
	 * 批次内的一笔交易
	 */
	public static class Deal extends CreditBillDeals {

		private static final long serialVersionUID = -1875356131486858316L;
	}
}
