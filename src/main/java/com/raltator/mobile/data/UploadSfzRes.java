/*
 * Identity-upload response whose Body carries an int review status and a failure-reason string;
 * getBody returns an empty Body that it does not save when none was set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class UploadSfzRes extends BaseResult {

	private static final long serialVersionUID = 8254839670763522585L;
	private Body body;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = -6413786446891530633L;
		/**
		 * 失败原因
		 */
		private String sfzFailedReason;
		/**
		 * 身份信息认证状态(SFZ_STATUS_NORMAL,//初始状态，未提交认证
		 * SFZ_STATUS_WAIT,//已提交，未审核 SFZ_STATUS_SUCC,//审核成功
		 * SFZ_STATUS_FAILED,//审核失败)
		 */
		private int sfzStatus;

		/**
		 * Returns "" in place of null, so a missing reason shows as empty text.
		 */
		public String getSfzFailedReason() {
			return sfzFailedReason == null ? "" : sfzFailedReason;
		}

		/**
		 * An unset status reads as 0.
		 */
		public int getSfzStatus() {
			return sfzStatus;
		}

		public void setSfzFailedReason(String sfzFailedReason) {
			this.sfzFailedReason = sfzFailedReason;
		}

		public void setSfzStatus(int sfzStatus) {
			this.sfzStatus = sfzStatus;
		}

	}

}
