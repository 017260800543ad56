/*
 * Positive-button handler for the cards screen. It either closes the activity or removes the card
 * at the stored delete index.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.PkCardsActivity;

public class PkCardsActionClickListener implements NoticePositiveListener{

	final PkCardsActivity activity;
	final boolean finishOnClick;

	public PkCardsActionClickListener(PkCardsActivity activity, boolean cardCount) {
		this.activity = activity;
		this.finishOnClick = cardCount;
	}

	@Override
	public void onClick(View v) {
		// True finishes the activity outright. False tells the adapter the card was removed, then
		// posts message 4 so the handler drops that page and its dot.
		if (finishOnClick) {
    		activity.finish();
    	}else{
    		PkCardsActivity.getPagerAdapter(activity).onCardRemoved(PkCardsActivity.getDeleteIndex(activity));
			PkCardsActivity.getMessageHandler(activity).sendEmptyMessage(4);
    	}
	}

}
