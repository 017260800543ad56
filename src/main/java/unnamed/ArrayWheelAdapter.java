package unnamed;

/**
 * Array wheel adapter.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private T items[];

    // default item
    private int currentItem;

    /**
     * Constructor
     * 
     * @param items the items
     */
    public ArrayWheelAdapter(T items[]) {
        // -1 means no default item.
        this(items, -1);
    }

    /**
     * Constructor
     * 
     * @param items the items
     * @param currentItem the default item
     */
    public ArrayWheelAdapter(T items[], int currentItem) {
        this.items = items;
        this.currentItem = currentItem;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..length-1 yields null instead of throwing.
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    @Override
    public int getDefaultItem() {
        return currentItem;
    }

}
