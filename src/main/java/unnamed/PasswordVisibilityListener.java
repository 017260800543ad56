/*
 * Reacts to the no-password switch. It hides the keyboard first. For pay-password types other than
 * 1, it swaps which input area is visible. For type 1, it only asks for confirmation when the
 * switch is turned off.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.R;
import com.raltator.mobile.SkipPasswordActivity;

public class PasswordVisibilityListener implements BooleanChangeListener {
	final SkipPasswordActivity activity;

	public PasswordVisibilityListener(SkipPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isNoPass) {
		activity.hideKeyboard();
		// For types other than 1, the switch only toggles views. On shows the input layout and
		// hides the quota text and note, and off does the reverse.
		if (SkipPasswordActivity.getPayPassType(activity) != 1) {
			if (isNoPass) {
				activity.findViewById(R.id.inputL).setVisibility(View.VISIBLE);
				SkipPasswordActivity.getQuotaText(activity).setVisibility(View.GONE);
				activity.findViewById(R.id.note).setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.inputL).setVisibility(View.GONE);
				SkipPasswordActivity.getQuotaText(activity).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.note).setVisibility(View.VISIBLE);
			}

		} else {
			// For type 1 with the switch on, nothing changes beyond hiding the keyboard.
			if (!isNoPass) {
				SkipPasswordActivity.showConfirmDialogFor(activity, null, activity.getResources().getString(R.string.confirm_lost_payment_password));
			}
		}
	}
}
