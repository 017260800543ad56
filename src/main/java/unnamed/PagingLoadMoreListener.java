/*
 * When the list asks for more, loads the next page of pre-auth records, using the current record
 * count as the offset.
 */
package unnamed;

import com.raltator.mobile.TradingRecordActivity;

public class PagingLoadMoreListener implements LoadMoreListener {
	final TradingRecordActivity activity;

	public PagingLoadMoreListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Guards against repeat requests. With 10 records and a last index of 0, the index becomes
		// 10 and the load starts at 10. Later calls wait until the count rises above 10.
		if (TradingRecordActivity.getPreAuthLastIndex(this.activity) < TradingRecordActivity.getPreAuthRecords(this.activity).size()) {
			TradingRecordActivity.setPreAuthLastIndex(this.activity, TradingRecordActivity.getPreAuthRecords(this.activity).size());
			TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), TradingRecordActivity.getPreAuthRecords(this.activity).size());
		}
	}
}
