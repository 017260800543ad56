/*
 * Lists members in rows that show a nickname, a portrait loaded by URL through NetworkImageView,
 * the text from getWb, and a badge chosen by the member's verification type. Rows are recycled
 * through MemberViewHolder tags. A null member list shows as empty, and getItem then returns null.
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

public class WeiboMemberAdapter extends BaseAdapter {
    private ArrayList<WeiboMember> members;
    private LayoutInflater inflater;
    public WeiboMemberAdapter(Context context,ArrayList<WeiboMember> members){
        this.members=members;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Null counts as zero members, so the list renders empty instead of failing.
        return members==null?0:members.size();
    }

    @Override
    public Object getItem(int position) {
        return members==null?null:members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // A new row inflates contact_person_list_item once and keeps its views in the tag. A
        // reused row takes its views from that tag.
        MemberViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_person_list_item,parent, false);
            holder = new MemberViewHolder(this);
            holder.nameView=(TextView) convertView.findViewById(R.id.name);
            holder.portrait=(NetworkImageView) convertView.findViewById(R.id.portraitImg);
            holder.vipIcon=(ImageView) convertView.findViewById(R.id.vipFlg);
            holder.weiboView=(TextView) convertView.findViewById(R.id.weibo);
            holder.frameImage=(ImageView)convertView.findViewById(R.id.framImg);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Name, portrait, text and badge are set on every bind, so a reused row shows none of the
        // previous member's values in these views.
        holder.nameView.setText(members.get(position).getWbNickName());
        // The portrait is requested again on every bind, including for reused rows.
        holder.portrait.loadImage(members.get(position).getWbImg());
        holder.weiboView.setText(members.get(position).getWb());
        // The badge follows wbVerifiedType: no verification clears the image, and blue, red or
        // yellow set their drawable. Any other type also clears the image.
        if(members.get(position).wbVerifiedType==WBVerifiedType.NO_V.getType()){
            holder.vipIcon.setImageBitmap(null);
        }else if(members.get(position).wbVerifiedType==WBVerifiedType.BLUE_V.getType()){
            holder.vipIcon.setImageResource(R.drawable.blue_v);
        }else if(members.get(position).wbVerifiedType==WBVerifiedType.RED_V.getType()){
            holder.vipIcon.setImageResource(R.drawable.red_v);
        }else if(members.get(position).wbVerifiedType==WBVerifiedType.YELLOW_V.getType()){
            holder.vipIcon.setImageResource(R.drawable.yellow_v);
        }else{
            holder.vipIcon.setImageBitmap(null);
        }        
        return convertView;
    }
}
