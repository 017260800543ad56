/*
 * Shows a list of bank-card link texts and opens ContainerActivity for a chosen link. Each row
 * displays only the link's text through a LinkHolder cached in the view tag. openLink maps the
 * link's url field to a function id and starts the activity with it under "fun_id".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltator.mobile.ContainerActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.BindingBankCard;

import java.util.ArrayList;

public class LinksAdapter extends BaseAdapter {

	private ArrayList<BindingBankCard.linksDetail> links;

	private Context context;
	
	private LayoutInflater inflater;

	public LinksAdapter(Context context, ArrayList<BindingBankCard.linksDetail> links) {

		this.links = links;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void openLink(int position) {

		// The position must lie within the list.
		String linkUrl = links.get(position).getUrl();

		// The url field is compared with "1" to "5", each of which picks its own fixed function
		// id; for example "3" gives "10000003".
		String funId = "";

		if ("1".equals(linkUrl)) {

			funId = "10000001";
		} else if ("2".equals(linkUrl)) {

			funId = "10000002";
		} else if ("3".equals(linkUrl)) {

			funId = "10000003";
		} else if ("4".equals(linkUrl)) {

			funId = "10000004";
		} else if ("5".equals(linkUrl)) {

			funId = "10000005";
		}

		// Any other url, null included, leaves funId empty, and then no activity is started.
		if (!"".equals(funId)) {

			Intent intent = new Intent(context, ContainerActivity.class);
			intent.putExtra("fun_id", funId);
			context.startActivity(intent);
		}
	}

	@Override
	public int getCount() {

		return links == null ? 0 : links.size();
	}

	@Override
	public Object getItem(int position) {

		return links == null ? null : links.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View contentView = convertView;

		if (convertView == null) {

			contentView = inflater.inflate(R.layout.links_item, parent, false);

			LinkHolder holder = new LinkHolder(this);

			holder.linkNameText = (TextView) contentView.findViewById(R.id.linkName);

			contentView.setTag(holder);
		}

		LinkHolder holder = (LinkHolder) contentView.getTag();

		holder.linkNameText.setText(links.get(position).getText());

		return contentView;
	}
}
