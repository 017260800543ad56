/*
 * Back-button counterpart of the positive-button handler. It uses the same flag to choose between
 * finishing the cards activity and removing the card at the stored delete index.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.PkCardsActivity;

public class PkCardsActionListener implements BackClickListener{
	
	final PkCardsActivity activity;
	final boolean finishOnClick;

	public PkCardsActionListener(PkCardsActivity activity,
			boolean cardCount) {
		this.activity = activity;
		this.finishOnClick = cardCount;
	}

	@Override
	public void onClick(View v) {
		// When removing, the adapter is told first and message 4 then removes the page and dot at
		// that same index.
		if (finishOnClick) {
    		activity.finish();
    	}else{
    		PkCardsActivity.getPagerAdapter(activity).onCardRemoved(PkCardsActivity.getDeleteIndex(activity));
			PkCardsActivity.getMessageHandler(activity).sendEmptyMessage(4);
    	}
    }

}
