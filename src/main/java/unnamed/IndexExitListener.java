/*
 * Confirm callback that has its IndexActivity send the ExitApp action through sendAction, the same
 * action IndexLogoutListener sends.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.IndexActivity;

public class IndexExitListener implements ConfirmCallback {

    private final IndexActivity activity;

    public IndexExitListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendAction("com.raltator.mobile.ExitApp");
    }

}
