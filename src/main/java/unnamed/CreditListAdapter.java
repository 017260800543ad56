/*
 * Binds merchant credit entries to list rows, each showing the merchant's name and logo, total
 * credit, due date and used credit. getView reuses rows through a CreditHolder stored in the view
 * tag, and setCredits swaps the backing list and triggers a redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.ListCreditsRes;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.ArrayList;

public class CreditListAdapter extends BaseAdapter {

	private ArrayList<ListCreditsRes.Credit> credits;

	private LayoutInflater inflater;

	public CreditListAdapter(Context context, ArrayList<ListCreditsRes.Credit> credits) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.credits = credits;
	}

	/**
	 * Keeps the caller's list itself; null empties the view because getCount then returns 0.
	 */
	public void setCredits(ArrayList<ListCreditsRes.Credit> credits) {

		this.credits = credits;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return credits != null ? credits.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Only a null list is handled, by returning null; the position must otherwise lie within
		// the list.
		return credits != null ? credits.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View contentView = convertView;

		// A new row is inflated and its child views looked up once; reused rows read the same
		// holder back from the tag.
		if (convertView == null) {

			contentView = inflater.inflate(R.layout.credit_list_item, parent, false);

			CreditHolder holder = new CreditHolder(this);

			holder.logoImage = (NetworkImageView) contentView.findViewById(R.id.logoImg);

			holder.merchantName = (TextView) contentView.findViewById(R.id.merName);

			holder.totalAmount = (TextView) contentView.findViewById(R.id.totalAmount);

			holder.dueDate = (TextView) contentView.findViewById(R.id.outTime);
			
			holder.usedAmount = (TextView) contentView.findViewById(R.id.useAmount);

			contentView.setTag(holder);

		}

		CreditHolder holder = (CreditHolder) contentView.getTag();

		holder.merchantName.setText(credits.get(position).getMerchantName());

		// Passes the logo URL to NetworkImageView.loadImage on every bind, reused rows included.
		holder.logoImage.loadImage(credits.get(position).getMerchantLogoUrl());

		holder.totalAmount.setText(credits.get(position).getTotalCredit());

		holder.dueDate.setText(credits.get(position).getDueDate());
		
		holder.usedAmount.setText(credits.get(position).getUsedCredit());

		return contentView;
	}
}
