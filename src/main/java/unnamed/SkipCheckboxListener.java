/*
 * Cancel handler that ticks the activity's checkbox, the same effect as the button variant.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SkipPasswordActivity;

public class SkipCheckboxListener implements CancelCallback {
	final SkipPasswordActivity activity;

	public SkipCheckboxListener(SkipPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SkipPasswordActivity.getCheckBox(this.activity).setChecked(true);
	}
}
