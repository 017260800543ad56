/*
 * Back-click handler on NotifierActivity. It forwards the held push result to
 * SinaAuthorizeActivity under pushRes, sends the OutTime action through sendAction and finishes
 * the notifier. NotifierAuthorizeListener does the same from a notice's positive button.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.NotifierActivity;
import com.raltator.mobile.SinaAuthorizeActivity;

public class NotifierAuthorizeAltListener implements BackClickListener {

    private final NotifierActivity activity;

    public NotifierAuthorizeAltListener(NotifierActivity activity) {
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
