/*
 * On pull-to-refresh, requests settled bills from offset 0, empties the held bill list and hides
 * the list's footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.CreditSettledBillsActivity;

/**
 * 已出账单列表刷新监听器
 */
public class SettledBillsRefreshListener implements OnRefreshListener {

    final CreditSettledBillsActivity activity;
    public SettledBillsRefreshListener(CreditSettledBillsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CreditSettledBillsActivity.loadBills(activity, 0);
        // Clearing is skipped when no bill list has been created.
        if(CreditSettledBillsActivity.getBills(activity)!=null){
            CreditSettledBillsActivity.getBills(activity).clear();
        }
        CreditSettledBillsActivity.getBillsList(activity).setFootViewVisibility(View.GONE);
    }
}
