/*
 * Negative button of the retry dialog: shows a progress dialog and sends one more status query,
 * whose reply goes back to the checker's handler.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.R;

class ConfirmClickListener implements OnNegativeClickListener {
    final UmpCardChecker owner;

    ConfirmClickListener(UmpCardChecker checker) {
        owner = checker;
    }

    @Override
    public void onClick(View view) {
    owner.activity.showProgressDialog(owner.resources.getString(R.string.binaing));
        owner.queryAddUmpCard(owner.handler);
    }
}
