/*
 * Pull-to-refresh for the friend list: requests friends from offset 0, resets the load-more index,
 * clears the cached friends when present and hides the footer.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.TransferPersonActivity;

public class TransferPersonRefreshListener implements OnRefreshListener {

    final TransferPersonActivity activity;

    public TransferPersonRefreshListener(TransferPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TransferPersonActivity.requestWbFriends(activity, 0);
        TransferPersonActivity.setLastFriendIndex(activity, 0);

        // The null check covers a refresh before any friend list exists.
        if (TransferPersonActivity.getWbFriends(activity) != null)
            TransferPersonActivity.getWbFriends(activity).clear();
        TransferPersonActivity.getFriendList(activity).setFootViewVisibility(View.GONE);
    }

}
