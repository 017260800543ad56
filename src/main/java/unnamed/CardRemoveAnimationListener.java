/*
 * When a card's removal animation ends, posts message 4 to the cards activity's message handler.
 * In PkCardsHandler, code 4 removes the card at the stored delete index from the pager and its
 * dots.
 */
package unnamed;

import android.view.animation.Animation;

import com.raltator.mobile.PkCardsActivity;

public class CardRemoveAnimationListener implements Animation.AnimationListener {
	
	final PkCardsActivity activity;

	public CardRemoveAnimationListener(PkCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		PkCardsActivity.getMessageHandler(activity).sendEmptyMessage(4);
	}

}
