/*
 * Main-thread handler for the upgrade screen that closes the activity on message code 20001 and
 * ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.UpgradeActivity;

public class UpgradeHandler extends Handler {

    final UpgradeActivity activity;

    public UpgradeHandler(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20001:
                activity.finish();
                break;
        }
    }
}
