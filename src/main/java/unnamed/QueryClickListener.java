/*
 * Starts a fresh query by marking a refresh as pending and reloading the current record type from
 * offset 0.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TradingRecordActivity;

public class QueryClickListener implements NoticePositiveListener {
	final TradingRecordActivity activity;

	public QueryClickListener(TradingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TradingRecordActivity.setRefreshPending(this.activity, true);
		TradingRecordActivity.loadRecordList(this.activity, TradingRecordActivity.getRecordType(this.activity), 0);
	}
}
