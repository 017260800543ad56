/*
 * Positive-button handler of a notice that simply finishes its NotifierActivity when pressed, with
 * no other side effect.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.NotifierActivity;

public class NotifierCloseButtonListener implements NoticePositiveListener {

    private final NotifierActivity activity;

    public NotifierCloseButtonListener(NotifierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
