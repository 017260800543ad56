/*
 * Positive-button handler that confirms the payment order through PaymentActivity, using its token
 * and the amount from the QR code info body. It then dismisses the NoticeDialog it was built with.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.PaymentActivity;

public class PaymentConfirmListener implements NoticePositiveListener {

    private final PaymentActivity activity;
    private final NoticeDialog dialog;

    public PaymentConfirmListener(PaymentActivity activity, NoticeDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PaymentActivity.confirmOrder(activity, PaymentActivity.getToken(activity), PaymentActivity.getQrCodeInfo(activity).getBody().getAmount
                ());
        dialog.dismiss();
    }

}
