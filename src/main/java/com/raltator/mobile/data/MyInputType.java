/*
 * Maps each named input kind to an Android InputType bit mask, combining an input class with a
 * variation or flag by bitwise OR.
 */
package com.raltator.mobile.data;

import android.text.InputType;

/**
 * 输入框的输入类型，名称即布局中 inputTyped 属性的取值
 */
public enum MyInputType {
	/** 文本 */
	text(InputType.TYPE_CLASS_TEXT),
	/** 数字 */
	number(InputType.TYPE_CLASS_NUMBER),
	/** 金额（可带小数） */
	numberDecimal(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL),
	/** 电话号码 */
	phone(InputType.TYPE_CLASS_PHONE),
	/** 密码（隐藏） */
	textPassword(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
	/** 密码（可见） */
	visible_password(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	/**
	 * For example, textPassword is TYPE_CLASS_TEXT 0x1 OR TYPE_TEXT_VARIATION_PASSWORD 0x80,
	 * giving 0x81.
	 */
	private final int type;

	private MyInputType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
