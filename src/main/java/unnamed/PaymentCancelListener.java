/*
 * Cancel listener for a dialog on PaymentActivity. It dismisses the NoticeDialog it was built
 * with, not the DialogInterface passed to onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.PaymentActivity;

public class PaymentCancelListener implements DialogInterface.OnCancelListener {

    private final PaymentActivity activity;
    private final NoticeDialog dialog;

    public PaymentCancelListener(PaymentActivity activity, NoticeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }

}
