/*
 * Lists help entries as title and content rows, and hides the title view when an entry's title is
 * empty. Rows reuse a HelpHolder stored in the view tag, and the list is fixed at construction
 * because this adapter has no setter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.HelpData;

import java.util.ArrayList;

public class HelpListAdapter extends BaseAdapter {

	private ArrayList<HelpData.Body> bodies;

	private LayoutInflater inflater;

	public HelpListAdapter(Context context, ArrayList<HelpData.Body> bodies) {

		this.bodies = bodies;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return bodies == null ? 0 : bodies.size();
	}

	@Override
	public Object getItem(int position) {

		return bodies == null ? null : bodies.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reuses convertView when given; otherwise it inflates a row and caches its two text
		// views.
		View contentView = convertView;

		if (convertView == null) {

			contentView = inflater.inflate(R.layout.help_list_item, parent, false);

			HelpHolder holder = new HelpHolder(this);

			holder.titleText = (TextView) contentView.findViewById(R.id.title);

			holder.contentText = (TextView) contentView.findViewById(R.id.content);

			contentView.setTag(holder);
		}

		HelpHolder holder = (HelpHolder) contentView.getTag();
		
		// Visibility is set both ways because a recycled row may have had its title hidden; a null
		// title does not equal "" and so stays visible.
		if ("".equals(bodies.get(position).title)) {
			
			holder.titleText.setVisibility(View.GONE);
		} else {
			
			holder.titleText.setVisibility(View.VISIBLE);
		}
		
		holder.titleText.setText(bodies.get(position).title);
		holder.contentText.setText(bodies.get(position).content);

		return contentView;
	}
}
