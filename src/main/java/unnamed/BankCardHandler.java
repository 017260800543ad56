/*
 * Dispatches UI messages for a BankCardDetailsActivity. Message 1 records the tapped card position
 * and opens EditCardActivity with that card. Message 2 refreshes the card details, and any other
 * code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.BankCardDetailsActivity;
import com.raltator.mobile.EditCardActivity;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.StaticVariable;

public class BankCardHandler extends Handler {
	final BankCardDetailsActivity activity;

	public BankCardHandler(BankCardDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public synchronized void handleMessage(Message msg) {
		switch (msg.what) {
		// 卡颜色设置
		case 1:
			BankCardDetailsActivity.setSelectedPosition(activity, msg.arg1);
			Intent intent = new Intent(activity, EditCardActivity.class);
			// msg.obj must be a LoginRes.CardList, or the cast throws; the card reaches
			// EditCardActivity under the EDIT_CARD_COLOR extra key.
			intent.putExtra(StaticVariable.EDIT_CARD_COLOR, (LoginRes.CardList) msg.obj);
			activity.startActivity(intent);
			break;
		case 2:
			BankCardDetailsActivity.refreshCardDetails(activity);

			break;

		default:
			break;
		}

	}

}
