/*
 * Dialog button handler whose only effect is closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.TradingRecordActivity;

public class TradingRecordDismissListener implements DialogInterface.OnClickListener {
	final TradingRecordActivity activity;

	public TradingRecordDismissListener(TradingRecordActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
