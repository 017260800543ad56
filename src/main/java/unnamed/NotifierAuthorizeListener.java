/*
 * Positive-button handler on NotifierActivity. It starts SinaAuthorizeActivity with the push
 * result under pushRes, sends the OutTime action and finishes the notifier, matching the
 * back-click path in NotifierAuthorizeAltListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.NotifierActivity;
import com.raltator.mobile.SinaAuthorizeActivity;

public class NotifierAuthorizeListener implements NoticePositiveListener {

    private final NotifierActivity activity;

    public NotifierAuthorizeListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("pushRes", NotifierActivity.getPushRes(activity));
        intent.setClass(activity, SinaAuthorizeActivity.class);
        activity.startActivity(intent);
        activity.sendAction("com.raltator.mobile.OutTime");
        activity.finish();
    }

}
