/*
 * Handles taps on rows of the card's back-side list. Each tap toggles the bottom suspension bar. A
 * row whose field key is merchant_wap_url also opens CardWebView, passing that field's value as
 * the Url extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.CardWebView;

class BackFieldClickListener implements AdapterView.OnItemClickListener {

    final CouponCardView cardView;

    BackFieldClickListener(CouponCardView couponcardview)
    {
        cardView = couponcardview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        if (cardView.holder.foot_suspension_bar.getVisibility() == View.VISIBLE)
            cardView.holder.foot_suspension_bar.hide();
        else
            cardView.holder.foot_suspension_bar.show();
        // List positions are one ahead of backFields indexes, so tapped position 1 reads field 0
        // and position 3 reads field 2.
        int fieldIndex = position - 1;
        if (cardView.card.getCoupon().backFields.get(fieldIndex).getKey().equals("merchant_wap_url"))
        {
            Intent intent = new Intent(cardView.context, CardWebView.class);
            intent.putExtra("Url", cardView.card.getCoupon().backFields.get(fieldIndex).getValue());
            cardView.context.startActivity(intent);
        }
    }
}
