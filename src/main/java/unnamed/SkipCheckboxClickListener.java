/*
 * Button handler that ticks the activity's checkbox on every click, whatever its current state.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SkipPasswordActivity;

public class SkipCheckboxClickListener implements ButtonClickListener {
	final SkipPasswordActivity activity;

	public SkipCheckboxClickListener(SkipPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SkipPasswordActivity.getCheckBox(activity).setChecked(true);
	}
}
