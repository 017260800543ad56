/*
 * Backs a list of consume records. Each row shows a sign, amount, title, time and status, plus an
 * action button whose label and visibility depend on the record's sub-category and its canRefund
 * and canPay flags. Rows reuse inflated views through a TradingViewHolder kept as the view tag. A
 * button tap goes to ActionClickListener, which reads this adapter's records and handler by index.
 * markRefunded and setRecords change the data and then redraw.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.RecordListRes;

import java.util.ArrayList;

public class TradingListAdapter extends BaseAdapter {

	/**
	 * ActionClickListener reads this list directly by row index. When it is null the adapter
	 * reports zero rows.
	 */
	ArrayList<RecordListRes.ConsumeRecord> records;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Receives the action messages built by ActionClickListener.
	 */
	Handler handler;

	public TradingListAdapter(Context context, ArrayList<RecordListRes.ConsumeRecord> records, Handler handler) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.records = records;
		this.context = context;
		this.handler = handler;
	}

	/** 在文本后追加退款标签，并分别着色 */
	private SpannableString buildRefundSpan(String amountText) {
		// Colours the given text, then the first five characters of the label appended after it.
		// For a text of length 4 the spans are 0–4 and 4–9.
		String refundLabel = App.getInstance().getResources().getString(R.string.recharge_returned);
		SpannableString ss = new SpannableString(amountText + refundLabel);
		ss.setSpan(new ForegroundColorSpan(0xFFBFBFBF), 0, amountText.length(),
				android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xFF507EA4),
				amountText.length(), amountText.length() + 5,
				android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/** 更新指定订单的退款状态（只改 canRefund） */
	public void markRefunded(String orderId) {
		// Only the first record with a matching orderId is changed, so later duplicates keep their
		// flag. The list is redrawn even when no order matches.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getOrderId().equals(orderId)) {
				records.get(i).canRefund = 0;
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference rather than its contents, and a null list shows as empty.
	 */
	public void setRecords(ArrayList<RecordListRes.ConsumeRecord> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation and view lookups happen only for new rows. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trading_list_item, parent, false);
			TradingViewHolder viewHolder = new TradingViewHolder();
			viewHolder.rowView = (RelativeLayout) convertView.findViewById(R.id.item);
			viewHolder.signView = (TextView) convertView.findViewById(R.id.sign);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount);
			viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
			viewHolder.payButton = (Button) convertView.findViewById(R.id.goPay);
			convertView.setTag(viewHolder);
		}

		TradingViewHolder holder = (TradingViewHolder) convertView.getTag();

		holder.signView.setText(records.get(position).getAmountSymbol());
		// Only "-" and "+" set a colour. Any other symbol keeps the colour the recycled view
		// already had.
		if ("-".equals(records.get(position).getAmountSymbol())) {
			holder.signView.setTextColor(0xFF3A7F00);
		} else if ("+".equals(records.get(position).getAmountSymbol())) {
			holder.signView.setTextColor(0xFFB50F00);
		}
		// Amounts longer than seven characters, such as "12345.67" with eight, use the smaller
		// text style.
		if (records.get(position).getAmount().length() > 7) {
			holder.amountView.setTextAppearance(context,R.style.font_small_standard);
		}else{
			holder.amountView.setTextAppearance(context,R.style.font_standard);
		}
		holder.amountView.setText(records.get(position).getAmount() + "元");
		holder.titleView.setText(records.get(position).getOrderName());
		holder.timeView.setText(records.get(position).getOrderTime());
		holder.statusView.setText(records.get(position).getOrderStatus());
		// Transfer records show a recall button when refundable, otherwise a receive button when
		// payable, otherwise no button.
		if(records.get(position).getSubCategory().equals("TRANSFER_AND_FOUND")){
			if(records.get(position).canRefund == 1){
				holder.statusView.setTextColor(0xFF6BB2D1);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText(context.getResources().getString(R.string.recall));
			}else if(records.get(position).canPay == 1){
				holder.statusView.setTextColor(0xFF6BB2D1);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText(context.getResources().getString(R.string.immediately_receive));
			}else {
				holder.statusView.setTextColor(0xFFBFBFBF);
				holder.payButton.setVisibility(View.GONE);
			}
		}else{
			// A refundable ordinary record shows the status with the refund label appended and
			// hides the button.
			if (records.get(position).canRefund == 1) {
				holder.statusView.setText(buildRefundSpan(records.get(position).getOrderStatus()));
				holder.payButton.setVisibility(View.GONE);
			} else if (records.get(position).canPay == 1) {
				holder.statusView.setTextColor(0xFF6BB2D1);
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText(context.getResources().getString(R.string.go_pay));
			} else {
				holder.statusView.setTextColor(0xFFBFBFBF);
				holder.payButton.setVisibility(View.GONE);
			}
		}
		// The position tag is how ActionClickListener finds the record. A new listener is attached
		// on every bind.
		holder.payButton.setTag(position);
		holder.payButton.setOnClickListener(new ActionClickListener(this));
		return convertView;
	}
}
