/*
 * Plain holder that, unlike its neighbours, is not Serializable; phoneNum starts null.
 */
package com.raltator.mobile.data;

public class PhoneBackData {

	public String phoneNum;//返回给前台显示的信息
}
