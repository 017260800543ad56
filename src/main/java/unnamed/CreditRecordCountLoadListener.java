/*
 * Load-more handler for the credit list; it requests further credits, passing the credit adapter's
 * current item count as the starting offset.
 */
package unnamed;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 信用消费列表加载更多监听器
 */
public class CreditRecordCountLoadListener implements LoadMoreListener {

    final CreditRecordActivity activity;
    public CreditRecordCountLoadListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        CreditRecordActivity.loadCredits(activity, CreditRecordActivity.getCreditAdapter(activity).getCount());
    }
}
