/*
 * Loads the next page of settled bills when the list asks for more.
 */
package unnamed;

import com.raltator.mobile.CreditSettledBillsActivity;

/**
 * 已出账单列表加载更多监听器
 */
public class SettledBillsMoreListener implements LoadMoreListener {

    final CreditSettledBillsActivity activity;
    public SettledBillsMoreListener(CreditSettledBillsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The adapter's item count is the offset: with 20 bills shown, the next load starts at 20.
        CreditSettledBillsActivity.loadBills(activity, CreditSettledBillsActivity.getBillsAdapter(activity).getCount());
    }
}
