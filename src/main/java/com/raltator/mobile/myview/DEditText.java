/*
 * EditText whose hint and text are set from keys looked up in the first table of the shared
 * AppState.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EditText;

import unnamed.AppState;

public class DEditText extends EditText {
	private String txtId = "";
	private String hitId = "";

	public DEditText(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setHitId(String hitId) {
		this.hitId = hitId;
		// If the lookup gives null, String.valueOf turns it into the literal hint "null".
		String rep = String.valueOf(AppState.getInstance().tables[0]
				.get(this.hitId));
		this.setHint(rep);
	}

	public void setTxtId(String txtId) {
		this.txtId = txtId;
		String rep = String.valueOf(AppState.getInstance().tables[0]
				.get(this.txtId));
		this.setText(rep);
	}
}
