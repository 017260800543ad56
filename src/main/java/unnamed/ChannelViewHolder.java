/*
 * Caches the views of a ChannelListAdapter row. parentLayout is filled only for group rows and
 * childLayout only for child rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChannelViewHolder {

    final ChannelListAdapter adapter;

    public ImageView arrowIcon;
    public TextView channelName;

    public RelativeLayout parentLayout;
    public RelativeLayout childLayout;

    public ChannelViewHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }
}
