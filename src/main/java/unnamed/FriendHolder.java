/*
 * Caches one friend row's portrait, name, verification badge, weibo text and frame views;
 * FriendListAdapter.getView sets all but the frame image.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

public class FriendHolder {
	
	public NetworkImageView portraitImage;
	
	public TextView nameText;
	
	public ImageView vipFlag;
	 
	public TextView weiboText;
	
	public ImageView frameImage;
	
	final FriendListAdapter adapter;
	
	public FriendHolder(FriendListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
