package com.raltator.mobile.data;

/**
 * 卡包文件的下载状态，保存在 Cards.status 中（新建的 Cards 为 NO）
 */
public enum PKPassDownload {
	/** 未下载 */
	NO(0),
	/** 已下载，可读取 */
	READ(1),
	/** 下载中 */
	ING(2),
	/** 下载失败 */
	FAIL(3);

	private final int code;

	private PKPassDownload(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
