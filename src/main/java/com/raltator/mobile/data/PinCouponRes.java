package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 优惠券验证（PIN）的返回数据
 */
public class PinCouponRes extends BaseResult {

	private static final long serialVersionUID = -1161100187153860868L;

	private PinCouponRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public PinCouponRes.Body getBody() {
		return body == null ? new PinCouponRes.Body() : body;
	}

	public void setBody(PinCouponRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -3379769728652646388L;

		private String value; // 返回值

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
