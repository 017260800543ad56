/*
 * When the list asks for more, loads the next page of top-up records, using the current record
 * count as the offset.
 */
package unnamed;

import com.raltator.mobile.TradingRecordActivity;

public class LoadMoreFilteredListener implements LoadMoreListener {
	final TradingRecordActivity activity;

	public LoadMoreFilteredListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Guards against repeat requests. With 15 records and a last index of 0, the index becomes
		// 15 and the load starts at 15. Further calls wait until the count exceeds 15.
		if (TradingRecordActivity.getTopUpLastIndex(this.activity) < TradingRecordActivity.getTopUpRecords(this.activity).size()) {
			TradingRecordActivity.setTopUpLastIndex(this.activity, TradingRecordActivity.getTopUpRecords(this.activity).size());
			TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), TradingRecordActivity.getTopUpRecords(this.activity).size());
		}
	}
}
