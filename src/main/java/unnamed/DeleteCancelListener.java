/*
 * Cancel callback for the delete dialog; its click does nothing, so the card is kept.
 */
package unnamed;

import android.view.View;

class DeleteCancelListener implements CancelCallback {
    final CouponCardView cardView;

    DeleteCancelListener(CouponCardView couponcardview)
    {
        cardView = couponcardview;
    }

    @Override
    public void onClick(View view)
    {
    }
}
