/*
 * Retry action for a card whose download failed: shows the loading indicator and sends message
 * 10007 with the position captured when refresh created this listener.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CouponCardView cardView;
    final int position;

    RetryClickListener(CouponCardView couponcardview, int i)
    {
        cardView = couponcardview;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        cardView.holder.reload.setVisibility(View.VISIBLE);
        Message message = new Message();
        message.arg1 = position;
        message.what = 10007;
        cardView.parentHandler.sendMessage(message);
    }
}
