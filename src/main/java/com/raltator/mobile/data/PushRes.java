/*
 * Holds a type at the top level beside a nested Body that carries an action, a description, and
 * group, owner and pkpass ids. getType and every Body getter turn null into "", and getBody
 * returns a new unstored Body when none is set. A caller can therefore read any field without null
 * checks, but cannot fill in a missing body through the returned object.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class PushRes extends BaseResult {

	private static final long serialVersionUID = -9220599481589329647L;

	private Body body;
	private String type;

	public Body getBody() {
		return body == null ? new Body() : body;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 1964810199744183256L;

		private String action;
		private String desc;
		private String groupId;
		private String ownerId;
		private String pkPassId;

		public String getAction() {
			return action == null ? "" : action;
		}

		public String getDesc() {
			return desc == null ? "" : desc;
		}

		public String getGroupId() {
			return groupId == null ? "" : groupId;
		}

		public String getOwnerId() {
			return ownerId == null ? "" : ownerId;
		}

		public String getPkPassId() {
			return pkPassId == null ? "" : pkPassId;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
		}

		public void setPkPassId(String pkPassId) {
			this.pkPassId = pkPassId;
		}

	}
}
