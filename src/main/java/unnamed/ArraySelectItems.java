/*
 * Adapts a fixed string array to SelectionModel. It reports the array as the items and a selected
 * index that starts at zero and changes only through setSelectedItem.
 */
package unnamed;

public class ArraySelectItems extends SelectionModel {

    private String[] values;

    private int selectedIndex;

    public ArraySelectItems(String[] values) {
        // The array is stored as given, and items returns that same reference.
        this.values = values;
        selectedIndex = 0;
    }

    public void setSelectedItem(int index) {
        selectedIndex = index;
    }

    @Override
    public int getSelectItem() {
        return selectedIndex;
    }

    @Override
    public String[] items() {
        return values;
    }
}
