/*
 * Item click handler that asks the expense adapter to open the detail for the tapped row. The row
 * position is passed unchanged, and the view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.CreditRecordActivity;

/**
 * 信用消费记录点击监听器
 */
public class CreditRecordItemClickListener implements AdapterView.OnItemClickListener{


    final CreditRecordActivity activity;
    public CreditRecordItemClickListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        CreditRecordActivity.getExpenseAdapter(activity).openDetail(position);
    }
}
