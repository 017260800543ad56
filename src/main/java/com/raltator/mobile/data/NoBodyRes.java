/*
 * Declares nothing beyond a serialVersionUID; all its state comes from BaseResult.
 */
package com.raltator.mobile.data;

/**
 * 只有head没有body的返回数据
 * 
 */
public class NoBodyRes extends BaseResult {

	private static final long serialVersionUID = 8508756798915300298L;

}
