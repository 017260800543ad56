/*
 * Pull-to-refresh for order records. It reloads from offset 0, resets the paging index, clears the
 * cached records and hides the list footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class RefreshListener implements OnRefreshListener {
	final TradingRecordActivity activity;

	public RefreshListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), 0);
		// Resetting the index to 0 lets load-more request pages again once new records arrive.
		TradingRecordActivity.setOrderLastIndex(this.activity, 0);
		// The null check allows a refresh before any order list exists.
		if (TradingRecordActivity.getOrderRecords(this.activity) != null)
			TradingRecordActivity.getOrderRecords(this.activity).clear();
		TradingRecordActivity.getOrderListView(this.activity).setFootViewVisibility(View.GONE);
	}
}
