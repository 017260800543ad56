/*
 * Holds one public code string, with no accessor or checks.
 */
package com.raltator.mobile.data;

public class BarcodeBackData {
	
	public String code;
	
}
