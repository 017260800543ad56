/*
 * Switches an InputText's frame background between its selected and normal drawables as the inner
 * edit text gains or loses focus. The disabled drawable replaces either one while the edit text is
 * disabled. The event is then forwarded to the optional focus callback.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.R;
import com.raltator.mobile.myview.InputText;

public class InputTextFocusListener implements View.OnFocusChangeListener {
	final InputText input;

	public InputTextFocusListener(InputText input) {
		this.input = input;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputText.layoutOf(input).setBackgroundResource(InputText.selectedBgOf(input));
		} else {
			InputText.layoutOf(input).setBackgroundResource(InputText.normalBgOf(input));
		}
		// Checked after the focus branch, so a disabled field ends with the disabled background
		// whatever its focus state.
		if (!InputText.editTextOf(input).isEnabled()) {
			InputText.layoutOf(input).setBackgroundResource(R.drawable.input_bg_dis);
		}
		if (InputText.focusChangeOf(input) != null) {
			InputText.focusChangeOf(input).onFocusChanged(v, hasFocus);
		}
	}
}
