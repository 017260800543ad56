/*
 * Confirm callback for the delete dialog: sends message 10003 to the card's parentHandler, with
 * the card position in arg1 and the card's root view in obj.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class DeleteConfirmListener implements ConfirmCallback {

    final CouponCardView cardView;

    DeleteConfirmListener(CouponCardView couponcardview)
    {
        cardView = couponcardview;
    }

    @Override
    public void onClick(View view)
    {
        Message message = new Message();
        message.what = 10003;
        message.arg1 = cardView.card.position;
        message.obj = cardView.view;
        cardView.parentHandler.sendMessage(message);
    }
}
