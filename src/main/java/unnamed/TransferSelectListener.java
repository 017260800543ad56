package unnamed;

/**
 * Tab selection callback of TransferNavigationBar, with the tab index.
 */
public interface TransferSelectListener {
    void onSelect(int index);
}
