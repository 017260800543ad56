/*
 * Dialog button handler that disables the submit button, asks OrderDetailActivity to revoke the
 * transfer with the text given at construction, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.OrderDetailActivity;

public class OrderConfirmListener implements DialogInterface.OnClickListener {

    private final OrderDetailActivity activity;
    private final String text;

    public OrderConfirmListener(OrderDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Disabling comes before the revoke call, so the button is already off when the revoke
        // starts.
        OrderDetailActivity.getSubmitButton(activity).setEnabled(false);
        OrderDetailActivity.revokeTransfer(activity, text);
        dialog.dismiss();
    }

}
