/*
 * Opens OrderDetailActivity for a tapped order record. It passes the record along with the
 * nickname, certification, member status and login data the detail screen receives, and waits for
 * a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.OrderDetailActivity;
import com.raltator.mobile.TradingRecordActivity;

public class RecordItemDetailClickListener implements AdapterView.OnItemClickListener {
	final TradingRecordActivity activity;

	public RecordItemDetailClickListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		// Row position minus one gives the record index, so row 3 opens record 2. The stored
		// selection uses the same index.
		TradingRecordActivity.setSelectedIndex(this.activity, arg2 - 1);
		
		Intent intent = new Intent(this.activity, OrderDetailActivity.class);											
		intent.putExtra("tradings", TradingRecordActivity.getOrderRecords(this.activity).get(arg2 - 1));
		intent.putExtra("wbNickeName", TradingRecordActivity.getWbNickName(this.activity));
		intent.putExtra("certified", TradingRecordActivity.getRecordBody(this.activity).certified);
		intent.putExtra("memberStatus", TradingRecordActivity.getRecordBody(this.activity).memberStatus);
		intent.putExtra("login_info", TradingRecordActivity.getLoginInfo(this.activity));
		// Started for a result, so the outcome comes back to this activity with request code
		// 10004.
		this.activity.startActivityForResult(intent, 10004);
	}
}
