/*
 * Pull-to-refresh handler for the credit list. It requests credits from offset 0, clears the held
 * credit list when one exists, and hides the list's footer view.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 信用消费列表刷新监听器
 */
public class CreditRecordRefreshListener implements OnRefreshListener {

    final CreditRecordActivity activity;
    public CreditRecordRefreshListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        CreditRecordActivity.loadCredits(activity, 0);
        if(CreditRecordActivity.getCredits(activity)!=null){
            CreditRecordActivity.getCredits(activity).clear();
        }
        CreditRecordActivity.getCreditList(activity).setFootViewVisibility(View.GONE);
    }
}
