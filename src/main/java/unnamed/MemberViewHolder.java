/*
 * Caches the views of one WeiboMemberAdapter row. getView stores it as the row's tag, so a reused
 * row skips the findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.raltator.mobile.myview.NetworkImageView;

public class MemberViewHolder {

    final WeiboMemberAdapter adapter;

    public NetworkImageView portrait;
    public TextView nameView;
    public ImageView vipIcon;
    public ImageView frameImage;
    public TextView weiboView;
    
    public MemberViewHolder(
                            WeiboMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
