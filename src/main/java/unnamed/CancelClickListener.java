/*
 * Positive button of the retry dialog: reports failure with an empty value to the checker's
 * callback, if one is set.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements OnPositiveClickListener {
    final UmpCardChecker owner;

    CancelClickListener(UmpCardChecker checker) {
        owner = checker;
    }

    @Override
    public void onClick(View view) {
    if(owner.callback != null) {
            owner.callback.onResult(false, "");
        }
    }
}
