package unnamed;

import java.util.List;

/**
 * List wheel adapter: the items are the strings of a list.
 */
public class WheelListAdapter implements WheelAdapter {

    // items
    private List<String> items;

    public WheelListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int getDefaultItem() {
        return -1;
    }

}
