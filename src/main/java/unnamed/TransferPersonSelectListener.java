/*
 * Returns the tapped friend to the activity through returnMember.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.TransferPersonActivity;

public class TransferPersonSelectListener implements AdapterView.OnItemClickListener {

    final TransferPersonActivity activity;

    public TransferPersonSelectListener(TransferPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position is reduced by one before indexing the friends, so row 1 maps to the first
        // friend.
        activity.returnMember(TransferPersonActivity.getWbFriends(activity).get(position - 1));

    }

}
