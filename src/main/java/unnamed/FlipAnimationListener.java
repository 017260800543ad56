/*
 * When a card flip ends, resets the front bar from the guide flag, shows the back bar if FlipView
 * reports side 0 and hides it otherwise, then sends message 10001 with the card position in arg1
 * and arg2 set to 1 for side 0, 0 otherwise.
 */
package unnamed;

import android.os.Message;
import android.view.animation.Animation;

class FlipAnimationListener implements FlipListener {

    final CouponCardView cardView;

    FlipAnimationListener(CouponCardView couponcardview)
    {
        cardView = couponcardview;
    }

    @Override
    public void onFlipEnd(Animation animation)
    {
        Message message = new Message();
        message.what = 10001;
        message.arg1 = cardView.card.position;
        if (cardView.flipper.getSide() == 0)
        {
            cardView.toggleFrontBar();
            cardView.holder.foot_suspension_bar.show();
            message.arg2 = 1;
        } else
        {
            cardView.toggleFrontBar();
            cardView.holder.foot_suspension_bar.hide();
            message.arg2 = 0;
        }
        cardView.parentHandler.sendMessage(message);
    }
}
