/*
 * Pull-to-refresh for pre-auth records. It reloads from offset 0, resets the paging index, clears
 * the cached records and hides the list footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class ReloadListener implements OnRefreshListener {
	final TradingRecordActivity activity;

	public ReloadListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), 0);
		// Resetting the index to 0 lets load-more request pages again once new records arrive.
		TradingRecordActivity.setPreAuthLastIndex(this.activity, 0);
		// The null check allows a refresh before any pre-auth list exists.
		if (TradingRecordActivity.getPreAuthRecords(this.activity) != null)
			TradingRecordActivity.getPreAuthRecords(this.activity).clear();
		TradingRecordActivity.getPreAuthListView(this.activity).setFootViewVisibility(View.GONE);
	}
}
