/*
 * Handles taps on the trading-record list: when the tapped top-up record still allows a refund, it
 * starts that record's deposit refund, by order id, through TradingRecordActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.TradingRecordActivity;

public class TopUpItemClickListener implements AdapterView.OnItemClickListener {

    final TradingRecordActivity activity;

    public TopUpItemClickListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions run one ahead of the records (position 1 reads record 0); any canRefund
        // value other than 1 leaves the tap with no effect.
        if (TradingRecordActivity.getTopUpRecords(activity).get(position - 1).canRefund == 1) {

            TradingRecordActivity.startDepositRefund(activity,
                    TradingRecordActivity.getTopUpRecords(activity).get(position - 1).getOrderId());
        }

    }

}
