package com.raltator.mobile.data;

import java.io.Serializable;

/**
 * 会员状态查询的返回数据
 */
public class MemberStatusRes extends BaseResult {

	private static final long serialVersionUID = -671522102747964303L;

	private MemberStatusRes.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public MemberStatusRes.Body getBody() {
		return body == null ? new MemberStatusRes.Body() : body;
	}

	public void setBody(MemberStatusRes.Body body) {
		this.body = body;
	}

	/**
	 * 状态值由调用方直接读写：memberStatus 1 已激活，mobileBinded 1 已绑定手机，certified 1 已实名
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 2513689795549782790L;

		public int memberStatus; // 会员状态
		public int mobileBinded; // 是否绑定手机
		public int certified; // 是否实名认证
	}
}
