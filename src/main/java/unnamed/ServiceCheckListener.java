/*
 * Enables the submit button whenever the service checkbox changes, based on that checkbox's own
 * state.
 */
package unnamed;

import com.raltator.mobile.CreditReceiveActivity;
import com.raltator.mobile.R;

/**
 * 信用开通页面: 同意服务协议后才可提交
 */
public class ServiceCheckListener implements BooleanChangeListener {

	final CreditReceiveActivity activity;

	public ServiceCheckListener(CreditReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		// Reads the checkbox directly rather than the isChecked argument.
		activity.findViewById(R.id.submitBtn).setEnabled(CreditReceiveActivity.getServiceChk(activity).isChecked());
	}

}
