/*
 * Shows the NFC payment layout and does nothing else.
 */
package com.raltator.mobile;

import android.os.Bundle;

public class NfcPaymentActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nfc_payment_activity);
	}
}
