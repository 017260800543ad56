/*
 * Base of the response types; holds only the shared head field.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class BaseResult implements Serializable {
	public Head head;
}
