/*
 * Button click handler that finishes its NotifierActivity; only the callback interface differs
 * from the other close listeners.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.NotifierActivity;

public class NotifierCloseListener implements ButtonClickListener {

    private final NotifierActivity activity;

    public NotifierCloseListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
