/*
 * Confirm callback that sends the PushCard action and opens PkCardsActivity with the notifier's
 * push result under pushRes. It then calls callSendPushCard and finishes the notifier, starting
 * the new screen before finish runs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.NotifierActivity;
import com.raltator.mobile.PkCardsActivity;

public class NotifierPushOpenListener implements ConfirmCallback {

    private final NotifierActivity activity;

    public NotifierPushOpenListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("pushRes", NotifierActivity.getPushRes(activity));
        activity.sendAction("com.raltator.mobile.PushCard");
        intent.setClass(activity, PkCardsActivity.class);
        activity.startActivity(intent);
        NotifierActivity.callSendPushCard(activity);
        activity.finish();
    }

}
