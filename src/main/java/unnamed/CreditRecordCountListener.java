/*
 * Load-more handler for the expense list; it requests further records, passing the expense
 * adapter's current item count as the starting offset.
 */
package unnamed;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 信用消费列表加载更多监听器
 */
public class CreditRecordCountListener implements LoadMoreListener {


    final CreditRecordActivity activity;
    public CreditRecordCountListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CreditRecordActivity.loadRecords(activity, CreditRecordActivity.getExpenseAdapter(activity).getCount());
    }
}
