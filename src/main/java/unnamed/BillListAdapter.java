/*
 * Lists credit bills. Each row shows the total amount with the yuan suffix and the billing period,
 * plus a pay button only for bills whose repayment is 0. payBill shows a progress dialog on the
 * hosting activity and sends a credit-bill pay request through NetworkProxy, whose response is
 * parsed as PayRecordRes and handled by the activity's handler. setBills swaps the list and
 * redraws it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.GetCreditBillsRes;
import com.raltator.mobile.data.PayRecordRes;

import java.util.ArrayList;
import java.util.HashMap;

public class BillListAdapter extends BaseAdapter {

    ArrayList<GetCreditBillsRes.Bill> bills;

    private LayoutInflater inflater;

    private Context context;

    public BillListAdapter(Context context,
                           ArrayList<GetCreditBillsRes.Bill> bills) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bills = bills;
        this.context = context;
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. The shared common
     * params get the operation type and bill id added before the request is sent.
     */
    void payBill(String billId) {
        BaseActivity activity = (BaseActivity) context;
        activity.showProgressDialog(activity.getString(R.string.wait_sdk_note));
        NetworkProxy asyncQuery = new NetworkProxy(activity.getHandler());
        HashMap<String, String> params = App.getInstance()
                .buildCommonParams();
        params.put("operationType", ApiMethod.REQUEST_CREDIT_BILL_PAY.getApiName());
        params.put("billId", billId);
        asyncQuery.execute(context.getString(R.string.service_platform),
                ApiMethod.REQUEST_CREDIT_BILL_PAY.getApiName(), params,
                PayRecordRes.class);
    }

    public void setBills(ArrayList<GetCreditBillsRes.Bill> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null bill list shows as empty, and getItem then returns null.
        return bills != null ? bills.size() : 0;
    }

    public Object getItem(int position) {
        return bills != null ? bills.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // 数据初始化
        BillHolder holder = null;
        if (convertView == null) {
            holder = new BillHolder(this);
            convertView = inflater.inflate(R.layout.bill_list_item,
                    parent, false);
            // The holder names differ from the ids they hold. titleText is R.id.amount and shows
            // the total, while amountText is R.id.time and shows the period.
            holder.titleText = (TextView) convertView.findViewById(R.id.amount);
            holder.amountText = (TextView) convertView.findViewById(R.id.time);
            holder.payButton = (Button) convertView.findViewById(R.id.payBtn);
            convertView.setTag(holder);
        } else {
            holder = (BillHolder) convertView.getTag();
        }
        GetCreditBillsRes.Bill bill = bills.get(position);
        // A repayment of 0 shows the button and tags it with the row position, so the click
        // listener can find the bill. Any other value makes it INVISIBLE, which keeps its space in
        // the row.
        if (bill.getRepayment() == 0) {
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setTag(position);
            // Each bind attaches a new listener, which replaces the one left on a reused row.
            holder.payButton.setOnClickListener(new ItemClickListener(this));
        } else {
            holder.payButton.setVisibility(View.INVISIBLE);
        }
        holder.amountText
                .setText(bill.getPeriodStart() + "—" + bill.getPeriodEnd());
        holder.titleText.setText(bill.getTotalAmt()
                + context.getString(R.string.yuan));
        return convertView;
    }

}
