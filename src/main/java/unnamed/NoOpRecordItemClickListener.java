/*
 * Item click listener for the trading record screen whose handler does nothing, so row taps take
 * no action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.TradingRecordActivity;

public class NoOpRecordItemClickListener implements AdapterView.OnItemClickListener {

    final TradingRecordActivity activity;

    public NoOpRecordItemClickListener(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

}
