/*
 * Wraps the device's default NFC adapter, which is looked up once at construction. When the device
 * has none, both methods turn into false or a no-op.
 */
package com.raltator.mobile.mynfc;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * 对系统NFC适配器的封装
 */
public class MyNfcAdapter {

	/**
	 * 设备没有NFC时为 null
	 */
	private NfcAdapter nfcAdapter;

	public MyNfcAdapter(Context context) {
		nfcAdapter = NfcAdapter.getDefaultAdapter(context);
	}

	/**
	 * 设备有NFC并且已打开
	 */
	public boolean isNfcEnable() {
		// The null check comes first, so isEnabled is never called on a missing adapter.
		return nfcAdapter != null && nfcAdapter.isEnabled();
	}

	/**
	 * 在 activity 处于前台时，靠近另一台设备即通过NFC推送 callback 生成的NDEF消息。
	 * Android 14 起系统已移除推送（Android Beam），此时这一设置不起作用。
	 */
	public void setPushMessageCallback(NfcAdapter.CreateNdefMessageCallback callback, Activity activity) {
		if (nfcAdapter != null) {
			nfcAdapter.setNdefPushMessageCallback(callback, activity);
		}
	}
}
