/*
 * Holds the icon and name views of one grid cell so the adapter avoids repeated view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {

    final AppGridAdapter adapter;
    public ImageView icon;
    public TextView name;

    public AppViewHolder(AppGridAdapter adapter) {
        this.adapter = adapter;
    }

}
