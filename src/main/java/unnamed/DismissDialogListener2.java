package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.TradingRecordActivity;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final TradingRecordActivity activity;

	public DismissDialogListener2(TradingRecordActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This only closes the dialog and leaves the record list as it is.
		dialog.dismiss();
	}
}
