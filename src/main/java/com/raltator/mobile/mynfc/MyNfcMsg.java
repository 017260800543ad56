/*
 * Holds the MIME type and payload of one NFC message. The getters return the stored string and
 * array as they are, or null when unset.
 */
package com.raltator.mobile.mynfc;

/**
 * 一条要通过NFC发送的消息：MIME类型和内容
 */
public class MyNfcMsg {

	private String mimeType;
	private byte[] payload;

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
}
