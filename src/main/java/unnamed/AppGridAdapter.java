/*
 * Supplies grid cells for a list of app entries, each showing an icon decoded from an asset path
 * and the app's name. Views are recycled through a holder stored as each view's tag, and a null
 * list is treated as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.FuncSets;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FuncSets.App> apps;
    private LayoutInflater inflater;

    public AppGridAdapter(Context context, ArrayList<FuncSets.App> apps) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<FuncSets.App> getApps() {
        return apps;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so an adapter built before the data arrives shows an
        // empty grid.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a null item; otherwise the position must be within the list's range.
        return apps == null ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        AppViewHolder holder;
        // Only a freshly inflated view builds and tags a holder; a recycled view already carries
        // one, so the tag read below works in both cases.
        if (convertView == null) {
            view = inflater.inflate(R.layout.grid_app_item, parent, false);
            holder = new AppViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.appImg);
            holder.name = (TextView) view.findViewById(R.id.appName);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        holder = (AppViewHolder) view.getTag();
        // The icon is reopened and decoded from the asset on every bind, with nothing cached
        // between calls.
        holder.icon.setImageBitmap(ImageUtils.decodeStream(FileUtils.openAsset(context, apps.get(position).icon)));
        holder.name.setText(apps.get(position).name);

        return view;
    }

}
