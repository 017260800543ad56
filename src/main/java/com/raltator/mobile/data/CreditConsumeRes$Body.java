package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditConsumeRes$Body implements Serializable {
	private static final long serialVersionUID = 4700995823314936708L;

	private ArrayList<CreditConsumeRes$Record> records;

	/**
	 * Returns the list as stored, or null when unset; there is no empty fallback.
	 */
	public ArrayList<CreditConsumeRes$Record> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<CreditConsumeRes$Record> records) {
		this.records = records;
	}

}
