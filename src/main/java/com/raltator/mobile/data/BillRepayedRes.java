/*
 * Holds a bill-repayment reply whose Body carries a list of VirtualCreditCard.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class BillRepayedRes extends BaseResult {
	private static final long serialVersionUID = -7333704749394525579L;

	/**
	 * The Body is created on first use and stored.
	 */
	public Body getBody() {
		if (body == null) {
			body = new Body();
		}
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	private Body body;

	public static class Body implements Serializable {
		private static final long serialVersionUID = 4427039241222048815L;
		private ArrayList<VirtualCreditCard> virtualCreditCards;

		/**
		 * A null list yields a new empty list on each call without storing it, so items added to
		 * it are lost; assign through setVirtualCreditCard instead.
		 */
		public ArrayList<VirtualCreditCard> getVirtualCreditCard() {
			return virtualCreditCards == null ? new ArrayList<VirtualCreditCard>()
					: virtualCreditCards;
		}

		public void setVirtualCreditCard(
				ArrayList<VirtualCreditCard> virtualCreditCards) {
			this.virtualCreditCards = virtualCreditCards;
		}
	}
}
