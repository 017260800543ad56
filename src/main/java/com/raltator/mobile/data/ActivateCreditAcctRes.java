/*
 * Holds a credit-account activation reply: a Body of account figures kept as strings, plus a list
 * of Mission entries. No getter returns null. String getters map null to "", while getBody and
 * getMissions create an empty object on first access and store it, so changes made through the
 * returned object persist.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivateCreditAcctRes extends BaseResult {
	/**
	 * Fixed serialVersionUID; serialized objects carrying a different UID are rejected on
	 * deserialization, so keep it when fields change.
	 */
	private static final long serialVersionUID = -6417623289258305637L;
	private Body body;

	/**
	 * Creates and stores the Body on first use, unlike getBody in GetTransferBalanceRes, which
	 * returns a new, unstored Body each time.
	 */
	public Body getBody() {
		if (body == null)
			body = new Body();
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Every figure is held as a string and nothing is parsed here; callers convert as needed.
	 */
	public static class Body implements Serializable {
		private static final long serialVersionUID = 1513774681060040670L;
		private String memberStatus;
		private ArrayList<Mission> missions;
		private String limit;
		private String used;
		private String balance;
		private String dueDate;
		private String certified;
		private String mobileBinded;

		public String getBalance() {
			return balance == null ? "" : balance;
		}

		public String getCertified() {
			return certified == null ? "" : certified;
		}

		public String getDueDate() {
			return dueDate == null ? "" : dueDate;
		}

		public String getLimit() {
			return limit == null ? "" : limit;
		}

		public String getMemberStatus() {
			return memberStatus == null ? "" : memberStatus;
		}

		/**
		 * The created list is stored, so items added to the returned list stay in the body.
		 */
		public ArrayList<Mission> getMissions() {
			if (missions == null) {
				missions = new ArrayList<Mission>();
			}
			return missions;
		}

		public String getMobileBinded() {
			return mobileBinded == null ? "" : mobileBinded;
		}

		public String getUsed() {
			return used == null ? "" : used;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public void setCertified(String certified) {
			this.certified = certified;
		}

		public void setDueDate(String dueDate) {
			this.dueDate = dueDate;
		}

		public void setLimit(String limit) {
			this.limit = limit;
		}

		public void setMemberStatus(String memberStatus) {
			this.memberStatus = memberStatus;
		}

		public void setMissions(ArrayList<Mission> missions) {
			this.missions = missions;
		}

		public void setMobileBinded(String mobileBinded) {
			this.mobileBinded = mobileBinded;
		}

		public void setUsed(String used) {
			this.used = used;
		}
	}

	/**
	 * One entry of the missions list; each getter maps a null field to "".
	 */
	public static class Mission implements Serializable {
		private static final long serialVersionUID = 1690574073011574260L;
		private String limitIncrease;
		private String msg;
		private String status;

		public String getLimitIncrease() {
			return limitIncrease == null ? "" : limitIncrease;
		}

		public String getMsg() {
			return msg == null ? "" : msg;
		}

		public String getStatus() {
			return status == null ? "" : status;
		}

		public void setLimitIncrease(String limitIncrease) {
			this.limitIncrease = limitIncrease;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}
}
