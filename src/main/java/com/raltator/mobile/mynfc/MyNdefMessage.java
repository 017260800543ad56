/*
 * Holds one NdefMessage and offers a static reader that pulls text out of received raw messages.
 */
package com.raltator.mobile.mynfc;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Parcelable;

public class MyNdefMessage {

	/**
	 * NDEF消息类
	 */
	private NdefMessage ndefMessage;

	/**
	 * @param ndefRecords
	 * 关联到NDEF消息类
	 */
	public MyNdefMessage(NdefRecord[] ndefRecords) {
		super();
		this.ndefMessage = new NdefMessage(ndefRecords);
		
	}

	public NdefMessage getNdefMessage() {
		return ndefMessage;
	}

	public void setNdefMessage(NdefMessage ndefMessage) {
		this.ndefMessage = ndefMessage;
	}

	/**
	 * Takes the record_no-th raw message, reads only its first record, and decodes that payload
	 * with the platform default charset; an out-of-range index throws.
	 */
	public static String getMsg(Parcelable[] rawMsgs, int record_no) {
		NdefMessage msg = (NdefMessage)rawMsgs[record_no];
		NdefRecord record = msg.getRecords()[0];
		
		return new String(record.getPayload());
		}
}
