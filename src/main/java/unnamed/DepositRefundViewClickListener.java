/*
 * Back click handler that ends the refund screen the same way as its confirm button:
 * finishWithOrderId with the activity's business id.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.DepositRefundActivity;

/**
 * 关闭键点击监听器
 */
public class DepositRefundViewClickListener implements BackClickListener{

    final DepositRefundActivity activity;
    public DepositRefundViewClickListener(DepositRefundActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.finishWithOrderId(DepositRefundActivity.getBusinessId(activity));
    }
}
