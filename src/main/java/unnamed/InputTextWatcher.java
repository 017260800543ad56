/*
 * After every text change, shows the InputText's clear button only while the field is clearable,
 * enabled and non-empty. In every other case it sets the button to GONE, so it also takes no
 * layout space.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.raltator.mobile.myview.InputText;

public class InputTextWatcher implements TextWatcher {
	final InputText input;

	public InputTextWatcher(InputText input) {
		this.input = input;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (InputText.clearableOf(input) && InputText.editTextOf(input).isEnabled() && InputText.editTextOf(input).getText().length() > 0) {
			InputText.clearButtonOf(input).setVisibility(View.VISIBLE);
		}else{
			InputText.clearButtonOf(input).setVisibility(View.GONE);
		}
	}

	/**
	 * Only the state after a change matters here, so the other two callbacks are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
