/*
 * Back-click handler that closes the FindPayPasswordSetActivity it holds by calling finish on it,
 * with no other side effect.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.FindPayPasswordSetActivity;

public class FindPasswordBackListener implements BackClickListener {

    private final FindPayPasswordSetActivity activity;

    public FindPasswordBackListener(FindPayPasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
