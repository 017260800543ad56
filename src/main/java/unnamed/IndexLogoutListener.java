/*
 * Button click handler for IndexActivity that sends the same ExitApp action as IndexExitListener,
 * so this button and the exit confirm take one path.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.IndexActivity;

public class IndexLogoutListener implements ButtonClickListener {

    private final IndexActivity activity;

    public IndexLogoutListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendAction("com.raltator.mobile.ExitApp");
    }

}
