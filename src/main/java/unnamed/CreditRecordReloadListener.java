/*
 * Pull-to-refresh handler for the bill list. It requests bills from offset 0, clears the held bill
 * list when one exists, and hides the list's footer view.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 账单列表刷新监听器
 */
public class CreditRecordReloadListener implements OnRefreshListener {


    final CreditRecordActivity activity;
    public CreditRecordReloadListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CreditRecordActivity.loadBills(activity, 0);
        if(CreditRecordActivity.getBills(activity)!=null){
            CreditRecordActivity.getBills(activity).clear();
        }
        CreditRecordActivity.getBillsList(activity).setFootViewVisibility(View.GONE);
    }
}
