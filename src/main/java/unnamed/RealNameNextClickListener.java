/*
 * Positive button on the real-name screen. Coming from payment, it opens the barcode screen and
 * finishes. Otherwise it sets the index flag matching the origin tag, clears the tag and closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.RealNameActivity;
import com.raltator.mobile.ShowBarcodeActivity;
import com.raltator.mobile.data.StaticVariable;

public class RealNameNextClickListener implements NoticePositiveListener {

	final RealNameActivity activity;

	public RealNameNextClickListener(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.fromPayment){
			Intent intent = new Intent();
			intent.setClass(activity, ShowBarcodeActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}else{
			// This is the same origin handling as the back button, so either way out leaves the
			// index screen the same one-shot flag.
			if("IndexActivity_draw_cash".equals(StaticVariable.activate_come_activity)){
				StaticVariable.INDEX_TO_DRAW_CASH = true;
			}else if("IndexActivity_bangding_card".equals(StaticVariable.activate_come_activity)){
				StaticVariable.INDEX_TO_BANGDING_CARD = true;
			}
			StaticVariable.activate_come_activity = "";
			activity.finish();
		}
	}

}
