/*
 * Response whose Body holds one alert string; getBody never returns null, and getAlert returns ""
 * for a missing alert.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class WaitReceiveRes extends BaseResult {

	private static final long serialVersionUID = 6002402075308489986L;
	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -5368828153549935018L;

		/**
		 * Public, so direct reads can still see null; getAlert does not.
		 */
		public String alert;

		public String getAlert() {
			return alert == null ? "" : alert;
		}

		public void setAlert(String alert) {
			this.alert = alert;
		}

	}

}
