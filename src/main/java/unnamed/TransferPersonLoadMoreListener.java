/*
 * Requests the next page of friends using the current friend count as the offset, at most once per
 * count.
 */
package unnamed;

import com.raltator.mobile.TransferPersonActivity;

public class TransferPersonLoadMoreListener implements LoadMoreListener {

    final TransferPersonActivity activity;

    public TransferPersonLoadMoreListener(TransferPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Raising the index to the count before requesting blocks duplicates until new friends are
        // appended; with 30 friends the index becomes 30 and the request starts at 30.
        if (TransferPersonActivity.getLastFriendIndex(activity) < TransferPersonActivity.getWbFriends(activity).size()) {
            TransferPersonActivity.setLastFriendIndex(activity, TransferPersonActivity.getWbFriends(activity).size());
            TransferPersonActivity.requestWbFriends(activity, TransferPersonActivity.getWbFriends(activity).size());
        }
    }

}
