/*
 * Load-more handler for the bill list; it requests further bills, using the bill adapter's current
 * item count as the starting offset.
 */
package unnamed;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 账单列表加载更多监听器
 */
public class CreditRecordPageLoadListener implements LoadMoreListener {


    final CreditRecordActivity activity;
    public CreditRecordPageLoadListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CreditRecordActivity.loadBills(activity, CreditRecordActivity.getBillAdapter(activity).getCount());
    }
}
