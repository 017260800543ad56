/*
 * Back-click handler for PayPasswordSetActivity that calls returnToCaller.
 * PayPasswordNextClickListener takes the same exit when getRecvTransfer is null.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.PayPasswordSetActivity;

public class PayPasswordCancelListener implements BackClickListener {

    private final PayPasswordSetActivity activity;

    public PayPasswordCancelListener(PayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToCaller();
    }

}
