/*
 * Cancel callback for IndexActivity whose click handler is empty, so choosing cancel triggers no
 * action here.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.IndexActivity;

public class IndexEmptyClickListener implements CancelCallback {

    private final IndexActivity activity;

    public IndexEmptyClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
