/*
 * Shows or masks the real-name screen's pay password field according to the check state, after
 * hiding the keyboard.
 */
package unnamed;

import com.raltator.mobile.RealNameActivity;
import com.raltator.mobile.data.MyInputType;

public class RealNameVisibilityListener implements BooleanChangeListener {

	final RealNameActivity activity;

	public RealNameVisibilityListener(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		activity.hideKeyboard();
		if(isChecked){
			RealNameActivity.getPayPasswordInput(activity).setInputType(MyInputType.visible_password.getType());
		}else{
			RealNameActivity.getPayPasswordInput(activity).setInputType(MyInputType.textPassword.getType());
		}
		// The cursor is placed after the text already in the field once the type has changed.
		RealNameActivity.getPayPasswordInput(activity).moveCursorToEnd(RealNameActivity.getPayPasswordInput(activity).getText());
	}

}
