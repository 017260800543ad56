/*
 * Pull-to-refresh for trading records: requests the list from offset 0, resets the load-more
 * index, clears the cached records if present and hides the list footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class TradingRecordRefreshListener implements OnRefreshListener {

    final TradingRecordActivity activity;

    public TradingRecordRefreshListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TradingRecordActivity.loadRecordList(activity, TradingRecordActivity.getRecordType(activity), 0);
        // Resetting the index to 0 lets TradingRecordLoadMoreListener fire again once new records
        // come in.
        TradingRecordActivity.setWithdrawLastIndex(activity, 0);
        if (TradingRecordActivity.getWithdrawRecords(activity) != null)
            TradingRecordActivity.getWithdrawRecords(activity).clear();
        TradingRecordActivity.getWithdrawListView(activity).setFootViewVisibility(View.GONE);
    }

}
