/*
 * Positive-button handler for a notice on FindPayPasswordSetActivity; pressing it finishes that
 * activity and does nothing else.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.FindPayPasswordSetActivity;

public class FindPasswordCloseListener implements NoticePositiveListener {

    private final FindPayPasswordSetActivity activity;

    public FindPasswordCloseListener(FindPayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
