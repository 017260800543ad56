/*
 * Broadcast receiver that makes its IndexActivity request the pk pass group list when an intent
 * with the matching action arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltator.mobile.IndexActivity;

public class IndexActionReceiver extends BroadcastReceiver {

    private final IndexActivity activity;

    public IndexActionReceiver(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant means a null action is simply ignored instead of throwing.
        if ("com.raltator.mobile.IndexActivity".equals(intent.getAction())) {
            activity.requestPkPassGroupList();
        }
    }

}
