/*
 * Lists credit consumption records and opens the order detail screen for one of them. getView
 * recycles row views through a ConsumeHolder kept in the view tag, and setRecords swaps the
 * backing list and redraws. openDetail copies a record into a RecordListRes.ConsumeRecord and
 * hands it to OrderDetailActivity under the key "tradings".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltator.mobile.OrderDetailActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.CreditConsumeRes;
import com.raltator.mobile.data.RecordListRes;

import java.util.ArrayList;

public class CreditConsumeAdapter extends BaseAdapter {

	private ArrayList<CreditConsumeRes.Record> records;

	private LayoutInflater inflater;
	
	private Context context;

	public CreditConsumeAdapter(Context context, ArrayList<CreditConsumeRes.Record> records) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = records;
		this.context = context;
	}

	/**
	 * Takes a one-based index: index 1 opens records.get(0), and index 0 or anything above the
	 * list size throws IndexOutOfBoundsException.
	 */
	public void openDetail(int index) {

		CreditConsumeRes.Record record = records.get(index - 1);
		
		Intent intent = new Intent(context, OrderDetailActivity.class);
		
		// Builds the detail screen's record from this record's fields, with the pay, refund and
		// secret-code flags fixed at 0 and an empty sub-category rather than copied.
		RecordListRes.ConsumeRecord tradingRecord = new RecordListRes.ConsumeRecord();
		tradingRecord.canPay = 0;
		tradingRecord.canRefund = 0;
		tradingRecord.needSecretCode = 0;
		tradingRecord.setAmount(record.getAmount());
		tradingRecord.setAmountSymbol(record.getAmountSymbol());
		tradingRecord.setCounterParty(record.getCounterParty());
		tradingRecord.setOrderId(record.getOrderId());
		tradingRecord.setOrderName(record.getOrderName());
		tradingRecord.setOrderStatus(record.getOrderStatus());
		tradingRecord.setOrderTime(record.getOrderTime());
		tradingRecord.setOrderType(record.getOrderType());
		tradingRecord.setSubCategory("");

		intent.putExtra("tradings", tradingRecord);
		
		context.startActivity(intent);
	}
	
	/**
	 * Keeps the given list itself; null makes getCount return 0, so the list shows no rows.
	 */
	public void setRecords(ArrayList<CreditConsumeRes.Record> records) {

		this.records = records;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates and looks up child views only when no recycled view is handed in; a recycled
		// view already carries its holder in its tag.
		View contentView = convertView;

		if (convertView == null) {

			contentView = inflater.inflate(R.layout.credit_consume_list_item, parent, false);

			ConsumeHolder holder = new ConsumeHolder(this);

			holder.signText = (TextView) contentView.findViewById(R.id.sign);

			holder.amountText = (TextView) contentView.findViewById(R.id.amount);

			holder.statusText = (TextView) contentView.findViewById(R.id.status);

			holder.titleText = (TextView) contentView.findViewById(R.id.title);

			holder.timeText = (TextView) contentView.findViewById(R.id.time);

			contentView.setTag(holder);
		}

		ConsumeHolder holder = (ConsumeHolder) contentView.getTag();
		
		// "-" and "+" each get their own fixed opaque colour; any other symbol leaves the colour
		// the reused view last had.
		holder.signText.setText(records.get(position).getAmountSymbol());
		
		if ("-".equals(records.get(position).getAmountSymbol())) {
			
			holder.signText.setTextColor(0xFF3A7F00);
		} else if ("+".equals(records.get(position).getAmountSymbol())) {
			
			holder.signText.setTextColor(0xFFB50F00);
		}
		
		// Appends the yuan sign, so an amount of 12.50 is shown as "12.50元".
		holder.amountText.setText(records.get(position).getAmount() + "元");
		
		holder.titleText.setText(records.get(position).getOrderName());
		
		holder.timeText.setText(records.get(position).getOrderTime());
		
		holder.statusText.setText(records.get(position).getOrderStatus());
		
		return contentView;
	}
}
