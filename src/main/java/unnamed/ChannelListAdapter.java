/*
 * Feeds an expandable list of pay channels. Each group is a PayChannel shown by its pay mode name,
 * and its children are the channel details from getPayChannelDtlList. Group and child views choose
 * rounded or plain backgrounds by position, so the whole list reads as one card with a rounded top
 * on the first group and a rounded bottom on the last child of the last group. Ids are the
 * positions and are reported as stable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.PayChannel;
import com.raltator.mobile.data.PayChannelDetail;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseExpandableListAdapter {

    private ArrayList<PayChannel> channels;

    private LayoutInflater inflater;

    public ChannelListAdapter(Context context, ArrayList<PayChannel> channels) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.channels = channels;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list or the group entry is null. Otherwise the child comes from
        // that group's detail list.
        if (channels == null || channels.get(groupPosition) == null)
            return null;
        return channels.get(groupPosition).getPayChannelDtlList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item_child,
                    parent, false);
            holder = new ChannelViewHolder(this);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
            holder.channelName = (TextView) convertView
                    .findViewById(R.id.channel);
            holder.childLayout = (RelativeLayout) convertView.findViewById(R.id.childL);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Each child row shows its detail's channel name with a right arrow.
        holder.channelName.setText(channels.get(groupPosition).getPayChannelDtlList().get(childPosition).getChannelName());
        holder.arrowIcon.setImageResource(R.drawable.arrow_right);

        // Example: with 3 groups where the last has 2 details, only child 1 of group 2 gets the
        // rounded bottom. Every other child, including reused rows, is reset to the plain
        // background.
        if (groupPosition == channels.size() - 1 && childPosition == channels.get(groupPosition).getPayChannelDtlList().size() - 1) {
            holder.childLayout.setBackgroundResource(R.drawable.white_title_radius_down_bg);
        } else {
            holder.childLayout.setBackgroundResource(R.drawable.white_item_bg);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null detail list counts as no children, and so does a null channel list.
        if (channels != null && channels.get(groupPosition).getPayChannelDtlList() != null) {
            return channels.get(groupPosition).getPayChannelDtlList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (channels == null)
            return null;
        return channels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (channels == null) {
            return 0;
        }
        return channels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item,
                    parent, false);
            holder = new ChannelViewHolder(this);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
            holder.channelName = (TextView) convertView
                    .findViewById(R.id.channel);
            holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.channelParentL);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Group 0 always gets the rounded top, even when it is also the last group.
        if (groupPosition == 0) {
            holder.parentLayout.setBackgroundResource(R.drawable.blue_title_radius_top);
        } else if (groupPosition == getGroupCount() - 1 && (channels.get(groupPosition).getPayChannelDtlList() == null || channels.get(groupPosition).getPayChannelDtlList().size() == 0)) {
            holder.parentLayout.setBackgroundResource(R.drawable.blue_item_bg);
        } else {
            holder.parentLayout.setBackgroundResource(R.drawable.blue_item_bg);
        }
        holder.channelName.setText(channels.get(groupPosition).getPayModeName());
        // The arrow is hidden whatever image follows. Groups without details still get the arrow
        // image set, and all other groups have it cleared.
        holder.arrowIcon.setVisibility(View.INVISIBLE);
        if (channels.get(groupPosition).getPayChannelDtlList() == null || channels.get(groupPosition).getPayChannelDtlList().size() == 0) {
            holder.arrowIcon.setImageResource(R.drawable.arrow_right);
        } else {
            holder.arrowIcon.setImageBitmap(null);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, reported as stable.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
