/*
 * Pull-to-refresh for top-up records. It reloads from offset 0, resets the paging index, clears
 * the cached records and hides the list footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class RefreshFilteredListener implements OnRefreshListener {
	final TradingRecordActivity activity;

	public RefreshFilteredListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), 0);
		// Resetting the index to 0 lets load-more request pages again once new records arrive.
		TradingRecordActivity.setTopUpLastIndex(this.activity, 0);
		// The null check allows a refresh before any top-up list exists.
		if (TradingRecordActivity.getTopUpRecords(this.activity) != null)
			TradingRecordActivity.getTopUpRecords(this.activity).clear();
		TradingRecordActivity.getTopUpListView(this.activity).setFootViewVisibility(View.GONE);
	}
}
