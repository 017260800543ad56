/*
 * Supplies the NDEF message that Android asks for on a push, building it from a replaceable list
 * of MyNfcMsg entries, each turned into one MIME-typed record.
 */
package com.raltator.mobile.mynfc;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 创建NDEF消息的回调
 * 
 */
public class MyCreateNdefMessageCallback implements NfcAdapter.CreateNdefMessageCallback {

	private ArrayList<MyNfcMsg> myNfcMsgs;

	public MyCreateNdefMessageCallback(ArrayList<MyNfcMsg> myNfcMsgs) {
		super();
		this.myNfcMsgs = myNfcMsgs;
	}

	@Override
	public NdefMessage createNdefMessage(NfcEvent paramNfcEvent) {
		// With no list set, null is returned instead of a message.
		if (myNfcMsgs != null) {
			// Records keep list order: entry i becomes record i.
			NdefRecord[] ndefRecords = new NdefRecord[myNfcMsgs.size()];
			for (int i = 0; i < myNfcMsgs.size(); i++) {
				ndefRecords[i] = this.createMimeRecord(
						myNfcMsgs.get(i).getMimeType(), myNfcMsgs.get(i)
								.getPayload());
			}
			return new NdefMessage(ndefRecords);
		} else {
			return null;
		}
	}

	public void setMsg(ArrayList<MyNfcMsg> _myNfcMsgs) {
		this.myNfcMsgs = _myNfcMsgs;
	}

	/**
	 * 创建一个可以用于信标发送的记录
	 * @param mimeType 信标的type，字符串描述
	 * @param payload 信标的内容
	 * @return 返回记录
	 */
	public NdefRecord createMimeRecord(String mimeType, byte[] payload) {
		// The type field is encoded as US-ASCII and the record id is left empty; the payload bytes
		// are passed on unchanged.
		byte[] mimeBytes = mimeType.getBytes(Charset.forName("US-ASCII"));
		return new NdefRecord(
				NdefRecord.TNF_MIME_MEDIA, mimeBytes,
				new byte[0], payload);
	}
}
