/*
 * Opens the details screen for the tapped settled bill, passing its id and the cardId this screen
 * was started with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.CreditSettledBillsActivity;
import com.raltator.mobile.CreditSettledBillsDetailsActivity;
import com.raltator.mobile.data.GetCreditBillsRes;

/**
 * 已出账单点击监听器: 打开账单详情
 */
public class SettledBillsItemClickListener implements AdapterView.OnItemClickListener {

    final CreditSettledBillsActivity activity;
    public SettledBillsItemClickListener(CreditSettledBillsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 列表第0行是下拉刷新的头部
        Intent intent = new Intent(activity, CreditSettledBillsDetailsActivity.class);
        // Row 1 maps to bills[0] and row 5 to bills[4]; the element is cast to
        // GetCreditBillsRes.Bill to read its id.
        intent.putExtra("billId", ((GetCreditBillsRes.Bill) CreditSettledBillsActivity.getBills(activity).get(position - 1)).getId());
        // The card id is not looked up again; it is forwarded from this activity's own intent.
        intent.putExtra("cardId", activity.getIntent().getStringExtra("cardId"));
        activity.startActivity(intent);
    }
}
