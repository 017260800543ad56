package unnamed;

import android.view.View;

import com.raltator.mobile.NotifierActivity;

/**
 * Back-click handler that finishes its NotifierActivity and does nothing else, like the other
 * notifier close listeners here.
 */
public class NotifierCloseAltListener implements BackClickListener {

    private final NotifierActivity activity;

    public NotifierCloseAltListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
