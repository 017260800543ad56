/*
 * Positive button handler that finishes the FeedbackActivity, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.FeedbackActivity;

public class FeedbackCloseListener implements NoticePositiveListener{

    final FeedbackActivity activity;
    public FeedbackCloseListener(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
