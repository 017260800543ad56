/*
 * Shows or masks the pay password field on the binding screen. Checked switches it to a visible
 * password input type, unchecked back to a masked password type.
 */
package unnamed;

import com.raltator.mobile.RealNamePhonePasswordBingdingAcriviry;
import com.raltator.mobile.data.MyInputType;

public class RealNamePhonePasswordVisibilityListener implements BooleanChangeListener {

	final RealNamePhonePasswordBingdingAcriviry activity;

	public RealNamePhonePasswordVisibilityListener(RealNamePhonePasswordBingdingAcriviry activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		// The keyboards are hidden before the input type changes.
		activity.hideKeyboards();
		if(isChecked){
			RealNamePhonePasswordBingdingAcriviry.getPayPasswordInput(activity).setInputType(MyInputType.visible_password.getType());
		}else{
			RealNamePhonePasswordBingdingAcriviry.getPayPasswordInput(activity).setInputType(MyInputType.textPassword.getType());
		}
		// The cursor is then placed after the text already in the field, so further typing appends
		// to it.
		RealNamePhonePasswordBingdingAcriviry.getPayPasswordInput(activity).moveCursorToEnd(RealNamePhonePasswordBingdingAcriviry.getPayPasswordInput(activity).getText());// put cursor at the end
	}

}
