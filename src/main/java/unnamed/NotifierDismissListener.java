/*
 * Cancel callback that finishes its NotifierActivity, so cancelling the notice also closes the
 * notifier screen.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.NotifierActivity;

public class NotifierDismissListener implements CancelCallback {

    private final NotifierActivity activity;

    public NotifierDismissListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
