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
        // Refresh requests from offset 0, clears the credits list when it is not null, and hides
        // the footer.
        CreditRecordActivity.requestCredits(activity, 0);
        if(CreditRecordActivity.getCredits2(activity)!=null){
            CreditRecordActivity.getCredits2(activity).clear();
        }
        CreditRecordActivity.getCreditList(activity).setFootViewVisibility(View.GONE);
    }
}
