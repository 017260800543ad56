package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.CreditBillDetailActivity;
import com.raltator.mobile.CreditRecordActivity;
import com.raltator.mobile.data.GetCreditBillsRes;

/**
 * 账单点击监听器
 */
public class CreditBillItemClickListener implements AdapterView.OnItemClickListener{


    final CreditRecordActivity activity;
    public CreditBillItemClickListener(CreditRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent=new Intent(activity,CreditBillDetailActivity.class);
        // The row position is one ahead of the adapter index, so row 1 maps to item 0. Items must
        // be GetCreditBillsRes.Bill.
        intent.putExtra("billId", ((GetCreditBillsRes.Bill) CreditRecordActivity.getBillAdapter(activity).getItem(position-1)).getBillId());
        activity.startActivity(intent);
    }
}
