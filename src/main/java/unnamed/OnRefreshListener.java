package unnamed;

/**
 * Pull-to-refresh callback of MyListView, called when the header is released in the refresh state.
 */
public interface OnRefreshListener {
    void onRefresh();
}
