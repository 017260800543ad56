/*
 * Dialog button handler that calls callFinishWithResult with two values, then dismisses the
 * dialog. Those values are the head code of the WaitReceiveRes given at construction and the
 * activity's current alert message.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.OrderDetailActivity;
import com.raltator.mobile.data.WaitReceiveRes;

public class OrderRetryListener implements DialogInterface.OnClickListener {

    private final OrderDetailActivity activity;
    private final WaitReceiveRes response;

    public OrderRetryListener(OrderDetailActivity activity, WaitReceiveRes response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDetailActivity.callFinishWithResult(activity, response.head.getCode(), OrderDetailActivity.getAlertMessage(activity));
        dialog.dismiss();

    }

}
