/*
 * When the list asks for more, loads the next page of order records, using the current record
 * count as the offset.
 */
package unnamed;

import com.raltator.mobile.TradingRecordActivity;

public class LoadMoreCachedListener implements LoadMoreListener {
	final TradingRecordActivity activity;

	public LoadMoreCachedListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Guards against repeat requests. With 20 records and a last index of 0, the index becomes
		// 20 and the load starts at 20. A later call does nothing until the record count grows
		// past 20.
		if (TradingRecordActivity.getOrderLastIndex(this.activity) < TradingRecordActivity.getOrderRecords(this.activity).size()) {
			TradingRecordActivity.setOrderLastIndex(this.activity, TradingRecordActivity.getOrderRecords(this.activity).size());
			TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), TradingRecordActivity.getOrderRecords(this.activity).size());
		}
	}
}
