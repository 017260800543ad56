/*
 * Touch listener that returns false for every event, so the touch is not consumed and the view's
 * normal handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.raltator.mobile.PkCardsActivity;

public class NoOpTouchListener implements View.OnTouchListener {

	final PkCardsActivity activity;

	public NoOpTouchListener(PkCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

}
