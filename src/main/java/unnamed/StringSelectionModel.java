/*
 * Backs SelectionModel with a list of strings. The selection starts at 0, and setSelectItem stores
 * any index without checking it.
 */
package unnamed;

import java.util.ArrayList;

public class StringSelectionModel extends SelectionModel {

	private ArrayList<String> options;
	
	private int selectedIndex;
	
	public StringSelectionModel(ArrayList<String> options) {
		
		this.options = options;
		this.selectedIndex = 0;
	}
	
	public void setSelectItem(int selectedIndex) {
		
		this.selectedIndex = selectedIndex;
	}
	@Override
	public int getSelectItem() {
		
		return selectedIndex;
	}
	@Override
	public String[] items() {
		
		// A null list yields null rather than an empty array.
		return options == null ? null : options.toArray(new String[0]);
	}
}
