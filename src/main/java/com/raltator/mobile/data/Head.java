package com.raltator.mobile.data;

/**
 * 返回数据的头部：code 为结果码（100 成功），msg 为提示信息。
 * 同时作为只有 head 的返回数据使用（如删除二维码），此时读取 head.head。
 */
public class Head extends BaseResult {

	private static final long serialVersionUID = 3216500271984462367L;

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns "" when unset, never null.
	 */
	public String getMsg() {
		return msg == null ? "" : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
