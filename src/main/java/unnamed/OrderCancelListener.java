/*
 * Dialog button handler for OrderDetailActivity that only dismisses the dialog it belongs to,
 * leaving the order untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.OrderDetailActivity;

public class OrderCancelListener implements DialogInterface.OnClickListener {

    private final OrderDetailActivity activity;

    public OrderCancelListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
