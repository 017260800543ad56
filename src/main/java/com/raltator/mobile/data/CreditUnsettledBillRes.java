/*
 * Holds an unsettled credit-bill reply: a list of CreditBillDeals plus a total. getBody and
 * getDeals create empty objects on first use and store them, so additions made through them
 * persist.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditUnsettledBillRes extends BaseResult {
	private static final long serialVersionUID = -1524481639823564621L;
	private Body body;

	public Body getBody() {
		if (body == null)
			body = new Body();
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 2501190350083447595L;
		private ArrayList<CreditBillDeals> deals; // 交账详单
		/**
		 * Kept as the string received; it is not computed from the deals.
		 */
		private String totalAmt;

		public ArrayList<CreditBillDeals> getDeals() {
			if (deals == null) {
				deals = new ArrayList<CreditBillDeals>();
			}
			return deals;
		}

		public String getTotalAmt() {
			return totalAmt == null ? "" : totalAmt;
		}

		public void setDeals(ArrayList<CreditBillDeals> deals) {
			this.deals = deals;
		}

		public void setTotalAmt(String totalAmt) {
			this.totalAmt = totalAmt;
		}

	}
}
