/*
 * Handles taps on the recent contacts list by copying the chosen contact's uid and nickname into a
 * new WeiboMember and handing it back through the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.TransferPersonActivity;
import com.raltator.mobile.data.WeiboMember;

public class TransferPersonItemClickListener implements
        AdapterView.OnItemClickListener {

    final TransferPersonActivity activity;

    public TransferPersonItemClickListener(TransferPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only uid and nickname are copied; the position indexes the recent contacts directly,
        // unlike TransferPersonSelectListener, which subtracts one.
        WeiboMember wbm = new WeiboMember();
        wbm.setUid(TransferPersonActivity.getLatestContacts(activity).get(position).getUid());
        wbm.setWbNickName(TransferPersonActivity.getLatestContacts(activity).get(position).getWbNickName());

        activity.returnMember(wbm);
    }

}
