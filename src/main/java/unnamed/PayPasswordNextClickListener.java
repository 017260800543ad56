/*
 * Positive-button handler for PayPasswordSetActivity that branches on whether a receive transfer
 * is present. If it is, the handler sets the shared passwordActivated flag and forwards the order
 * to AnhaoInputActivity; otherwise it returns to the caller.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.AnhaoInputActivity;
import com.raltator.mobile.PayPasswordSetActivity;

public class PayPasswordNextClickListener implements NoticePositiveListener {

    private final PayPasswordSetActivity activity;

    public PayPasswordNextClickListener(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PayPasswordSetActivity.getRecvTransfer(activity) != null) {
            PayPasswordSetActivity.passwordActivated = true;
            Intent pwdIntent = new Intent(activity, AnhaoInputActivity.class);
            // The order id, nickname, amount, counterparty and secret-code flag are copied as
            // extras. The nickname uses the same wbNickeName key as the main screen's record
            // intent.
            pwdIntent.putExtra("orderid", PayPasswordSetActivity.getOrderId(activity));
            pwdIntent.putExtra("wbNickeName", PayPasswordSetActivity.getWbNickName(activity));
            pwdIntent.putExtra("amount", PayPasswordSetActivity.getAmount(activity));
            pwdIntent.putExtra("counterParty", PayPasswordSetActivity.getCounterParty(activity));
            pwdIntent.putExtra("needSecretCode", PayPasswordSetActivity.getNeedSecretCode(activity));
            activity.startActivityForResult(pwdIntent, 10003);
            // The set screen finishes right after launching the input screen, so it is not left on
            // the back stack behind it.
            activity.finish();
        } else {
            activity.returnToCaller();
        }
    }

}
