/*
 * Abstract source of selectable item labels and the index of the current selection.
 */
package unnamed;

public abstract class SelectionModel {

	public abstract String[] items();
	
	public abstract int getSelectItem();
}
