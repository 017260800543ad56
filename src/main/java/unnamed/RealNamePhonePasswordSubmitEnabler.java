/*
 * Enables the binding screen's submit button when the reported state becomes true and disables it
 * when it becomes false.
 */
package unnamed;

import com.raltator.mobile.R;
import com.raltator.mobile.RealNamePhonePasswordBingdingAcriviry;

public class RealNamePhonePasswordSubmitEnabler implements BooleanChangeListener {

	final RealNamePhonePasswordBingdingAcriviry activity;

	public RealNamePhonePasswordSubmitEnabler(RealNamePhonePasswordBingdingAcriviry activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
	}

}
