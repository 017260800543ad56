package unnamed;

/**
 * Tab selection callback of RecordNavigationBar and its subclasses, with the tab index.
 */
public interface NavigationSelectListener {
    void onSelect(int index);
}
