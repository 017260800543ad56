/*
 * Back button on the real-name screen. It turns the stored origin tag into a one-shot index flag
 * for draw cash or card binding, clears the tag, and closes the activity.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.RealNameActivity;
import com.raltator.mobile.data.StaticVariable;

public class RealNameBackClickListener implements BackClickListener {

	final RealNameActivity activity;

	public RealNameBackClickListener(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if("IndexActivity_draw_cash".equals(StaticVariable.activate_come_activity)){
			StaticVariable.INDEX_TO_DRAW_CASH = true;
		}else if("IndexActivity_bangding_card".equals(StaticVariable.activate_come_activity)){
			StaticVariable.INDEX_TO_BANGDING_CARD = true;
		}
		// Clearing the tag stops a later exit from setting the same flag again.
		StaticVariable.activate_come_activity = "";
		activity.finish();
	}

}
