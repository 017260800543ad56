/*
 * A Button whose label comes from the first AppState table, keyed by an id.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.widget.Button;

import unnamed.AppState;

/**
 * 功能页面中的按钮，文字由参数表中的id取得
 */
public class DButton extends Button {
	private String txtId = "";

	public DButton(Context context) {
		super(context);
	}

	public void setTxtId(String txtId) {
		this.txtId = txtId;
		// The label is read only here, so it changes only when setTxtId is called again.
		String rep = String.valueOf(AppState.getInstance().tables[0]
				.get(this.txtId));
		this.setText(rep);
	}
}
