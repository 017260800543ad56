/*
 * Opens OrderDetailActivity for a tapped pre-auth record and records which one was chosen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.OrderDetailActivity;
import com.raltator.mobile.TradingRecordActivity;

public class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final TradingRecordActivity activity;

	public RecordItemClickListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		// List positions run one ahead of record indexes, so position 1 maps to record 0. Both the
		// stored selection and the record sent use this shifted index.
		TradingRecordActivity.setSelectedIndex(this.activity, arg2 - 1);
		
		Intent intent = new Intent(this.activity, OrderDetailActivity.class);											
		intent.putExtra("tradings", TradingRecordActivity.getPreAuthRecords(this.activity).get(arg2 - 1));
		this.activity.startActivity(intent);
		
	}
}
