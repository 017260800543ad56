/*
 * Dispatches row actions posted as messages. msg.what selects the action and msg.arg1 carries the
 * record's position in the current list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.TradingRecordActivity;

public class TradingRecordHandler extends Handler {
	final TradingRecordActivity activity;
	
	public TradingRecordHandler(TradingRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001: {
			int position = msg.arg1;
			String orderId = "";
			// The record type picks the list: type 4 reads pre-auth records and type 1 reads order
			// records. Any other type leaves the id empty and still calls startPayRecord.
			if (TradingRecordActivity.getRecordType(activity) == 4) {
				orderId = TradingRecordActivity.getPreAuthRecords(activity).get(position).getOrderId();
			} else if (TradingRecordActivity.getRecordType(activity) == 1) {
				orderId = TradingRecordActivity.getOrderRecords(activity).get(position).getOrderId();
			}
			
			TradingRecordActivity.startPayRecord(activity, orderId);
			break;
		}
		case 10002: {
			int position = msg.arg1;
			// Stores the position as the selection, then reads the id and buyer name from the
			// order records whatever the record type.
			TradingRecordActivity.setSelectedIndex(activity, position);
			String orderId = TradingRecordActivity.getOrderRecords(activity).get(position).getOrderId();
			String buyerName = TradingRecordActivity.getOrderRecords(activity).get(position).getCounterParty();
			activity.showWithdrawConfirm(buyerName, orderId);
			
			break;
		}
		case 10003: {
			int position = msg.arg1;
			// Stores the selection, then passes the same position to startPaymentPage.
			TradingRecordActivity.setSelectedIndex(activity, position);
			TradingRecordActivity.startPaymentPage(activity, position);
			break;
		}
		}
	}
}
