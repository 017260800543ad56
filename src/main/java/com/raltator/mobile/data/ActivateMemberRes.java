/*
 * Response to activating a member; getBody and getBindedMobile never return null, giving a new
 * empty Body or an empty string instead.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
// 激活会员
public class ActivateMemberRes extends BaseResult {
	private static final long serialVersionUID = -5031486297926747473L;

	private ActivateMemberRes.Body body;

	public ActivateMemberRes.Body getBody() {
		// The substitute Body is not stored, so changes made to it are lost.
		return body == null ? new ActivateMemberRes.Body() : body;
	}

	public void setBody(ActivateMemberRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -5481972238923509922L;

		/**
		 * Plain int, so it stays 0 when never set.
		 */
		public int needValidMobile;

		private String bindedMobile;

		public String getBindedMobile() {
			return bindedMobile == null ? "" : bindedMobile;
		}

		public void setBindedMobile(String bindedMobile) {
			this.bindedMobile = bindedMobile;
		}

	}
}
