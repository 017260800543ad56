/*
 * Carries a list of WeiboMember entries inside a Body nested in a BaseResult.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LatestContactsRes extends BaseResult {

	private static final long serialVersionUID = -3755784810972548957L;

	private Body body;

	public Body getBody() {
		// A null body yields a fresh Body that is never stored, so changes to it are lost and its
		// list is null.
		return body == null ? new Body() : body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 8199258731944172706L;

		public ArrayList<WeiboMember> weiboMemberList;

	}

}
