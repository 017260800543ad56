/*
 * Binds WeiboMember entries to friend rows showing nickname, portrait, weibo text and a
 * verification badge. Row views are recycled through a FriendHolder kept in the view tag, and
 * setMembers swaps the list and redraws. The badge is picked by matching the member's
 * wbVerifiedType against the WBVerifiedType constants.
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
import com.raltator.mobile.data.WBVerifiedType;
import com.raltator.mobile.data.WeiboMember;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

	private ArrayList<WeiboMember> members;

	private LayoutInflater inflater;

	public FriendListAdapter(Context context, ArrayList<WeiboMember> members) {

		this.members = members;

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list as is; null makes the adapter report no rows.
	 */
	public void setMembers(ArrayList<WeiboMember> members) {

		this.members = members;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		
		return members == null ? null : members.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View contentView = convertView;
		
		// Only a freshly inflated row looks up its child views; the holder in the tag serves every
		// later bind of that view.
		if (convertView == null) {
			
			contentView = inflater.inflate(R.layout.friend_list_item, parent, false);
			
			FriendHolder holder = new FriendHolder(this);
			
			holder.nameText = (TextView) contentView.findViewById(R.id.name);
			
			holder.portraitImage = (NetworkImageView) contentView.findViewById(R.id.portraitImg);
			
			holder.vipFlag = (ImageView) contentView.findViewById(R.id.vipFlg);
			
			holder.weiboText = (TextView) contentView.findViewById(R.id.weibo);
			
			holder.frameImage = (ImageView) contentView.findViewById(R.id.framImg);
			
			contentView.setTag(holder);
		}
		
		FriendHolder holder = (FriendHolder) contentView.getTag();
		
		holder.nameText.setText(members.get(position).getWbNickName());
		
		// Hands the member's image URL to loadImage on every bind.
		holder.portraitImage.loadImage(members.get(position).getWbImg());
		
		holder.weiboText.setText(members.get(position).getWb());
		
		// Every branch sets the badge because the row may be recycled: NO_V and unmatched types
		// clear it with a null bitmap, while BLUE_V, RED_V and YELLOW_V each set their own
		// drawable. A row first bound to a BLUE_V member and then to a NO_V member would otherwise
		// still show the blue badge.
		if (members.get(position).wbVerifiedType == WBVerifiedType.NO_V.getType()) {
			
			holder.vipFlag.setImageBitmap(null);
		} else if (members.get(position).wbVerifiedType == WBVerifiedType.BLUE_V.getType()) {
			
			holder.vipFlag.setImageResource(R.drawable.blue_v);
		} else if (members.get(position).wbVerifiedType == WBVerifiedType.RED_V.getType()) {
			
			holder.vipFlag.setImageResource(R.drawable.red_v);
		} else if (members.get(position).wbVerifiedType == WBVerifiedType.YELLOW_V.getType()) {
			
			holder.vipFlag.setImageResource(R.drawable.yellow_v);
		} else {
			holder.vipFlag.setImageBitmap(null);
		}
		
		return contentView;
	}
}
