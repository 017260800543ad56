package unnamed;

/**
 * Load-more callback of MyListView, called when the list comes to rest at its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
