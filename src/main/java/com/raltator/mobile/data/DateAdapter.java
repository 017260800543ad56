/*
 * Supplies a string array and a selected index to SelectionModel. Selection starts at 0, and
 * setSelectItem stores any int without a range check.
 */
package com.raltator.mobile.data;

import unnamed.SelectionModel;

public class DateAdapter extends SelectionModel {
	
	private String[] items;

	private int selectItem;

	public DateAdapter(String[] items) {
		// The array is kept by reference and returned as is by items().
		this.items = items;
		this.selectItem = 0;
	}

	@Override
	public String[] items() {
		return items;
	}

	@Override
	public int getSelectItem() {
		return selectItem;
	}
	
	public void setSelectItem(int i){
		selectItem = i;
	}

}
