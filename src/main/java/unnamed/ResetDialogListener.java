/*
 * Dialog button handler that resets the order records the way a pull-to-refresh does, then closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class ResetDialogListener implements DialogInterface.OnClickListener {
	final TradingRecordActivity activity;

	public ResetDialogListener(TradingRecordActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reloads from offset 0, sets the order paging index to 0, clears cached orders if present
		// and hides the footer. The dialog is dismissed last.
		TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), 0);
		TradingRecordActivity.setOrderLastIndex(activity, 0);
		if (TradingRecordActivity.getOrderRecords(activity) != null)
			TradingRecordActivity.getOrderRecords(activity).clear();
		TradingRecordActivity.getOrderListView(this.activity).setFootViewVisibility(View.GONE);
		dialog.dismiss();
	}
}
