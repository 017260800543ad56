package unnamed;

import com.raltator.mobile.R;
import com.raltator.mobile.RealNameActivity;

/**
 * Ties the real-name screen's submit button to the reported state: enabled when true, disabled
 * when false.
 */
public class RealNameSubmitEnabler implements BooleanChangeListener {

	final RealNameActivity activity;

	public RealNameSubmitEnabler(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		activity.findViewById(R.id.submitBtn).setEnabled(isChecked);
	}

}
