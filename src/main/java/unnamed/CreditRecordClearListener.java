/*
 * Pull-to-refresh handler for the expense list. It requests records from offset 0, empties the
 * held record list when one exists, and hides the list's footer view.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 信用消费列表刷新监听器
 */
public class CreditRecordClearListener implements OnRefreshListener {

    final CreditRecordActivity activity;
    public CreditRecordClearListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CreditRecordActivity.loadRecords(activity, 0);
        if(CreditRecordActivity.getRecords(activity)!=null){
            CreditRecordActivity.getRecords(activity).clear();
        }
        CreditRecordActivity.getExpensesList(activity).setFootViewVisibility(View.GONE);
    }
}
