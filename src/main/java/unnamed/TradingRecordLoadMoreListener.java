/*
 * Loads the next page of trading records when the list asks for more, using the current record
 * count as the start offset.
 */
package unnamed;

import com.raltator.mobile.TradingRecordActivity;

public class TradingRecordLoadMoreListener implements LoadMoreListener {

    final TradingRecordActivity activity;

    public TradingRecordLoadMoreListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Raising the index to the count before loading blocks repeat requests for the same
        // offset: with 20 records and index 0, the index becomes 20 and loading starts at 20, and
        // a second trigger while still at 20 does nothing.
        if (TradingRecordActivity.getWithdrawLastIndex(activity) < TradingRecordActivity.getWithdrawRecords(activity).size()) {
            TradingRecordActivity.setWithdrawLastIndex(activity, TradingRecordActivity.getWithdrawRecords(activity).size());
            TradingRecordActivity.loadRecordList(activity, TradingRecordActivity.getRecordType(activity),
                    TradingRecordActivity.getWithdrawRecords(activity).size());
        }

    }

}
