/*
 * Dialog button handler that starts revoking the order it was built for and then closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.TradingRecordActivity;

public class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {
	final TradingRecordActivity activity;
	/**
	 * Fixed at construction, so every click revokes the same order.
	 */
	final String orderId;

	public ConfirmOrderDialogListener(TradingRecordActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TradingRecordActivity.startRevokeTransfer(this.activity, this.orderId);
		dialog.dismiss();
	}
}
