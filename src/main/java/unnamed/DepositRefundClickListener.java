/*
 * Positive button handler that closes the refund screen through finishWithOrderId, passing the
 * activity's business id as the order id.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.DepositRefundActivity;

/**
 * 确认钮点击监听器
 */
public class DepositRefundClickListener implements NoticePositiveListener{

    final DepositRefundActivity activity;
    public DepositRefundClickListener(DepositRefundActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finishWithOrderId(DepositRefundActivity.getBusinessId(activity));
    }
}
