/*
 * On each toggle of the agreement checkbox, this listener first calls closeInputs, then stores the
 * new checked state through setAgreed.
 */
package unnamed;

import com.raltator.mobile.BindingBankCardDetailActivity;

public class BindingCardListener implements BooleanChangeListener {
	final BindingBankCardDetailActivity activity;

	public BindingCardListener(BindingBankCardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean checked) {
		activity.closeInputs();
		BindingBankCardDetailActivity.setAgreed(activity, checked);
	}

}
