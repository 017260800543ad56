package unnamed;

/**
 * 下拉刷新回调，MyBackListView 在下拉松开后调用 onRefresh
 */
public interface RefreshCallback {
	void onRefresh();
}
