/*
 * Shows or masks the new password field on the reset screen, after hiding the keyboard. The cursor
 * is then kept at the end of the typed text.
 */
package unnamed;

import com.raltator.mobile.ResetPayPasswordActivity;
import com.raltator.mobile.data.MyInputType;

public class ResetPayPasswordVisibilityListener implements BooleanChangeListener{

	final ResetPayPasswordActivity activity;

	public ResetPayPasswordVisibilityListener(ResetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {// 密码是否可见切换
		activity.hideKeyboard();
		if(isChecked){
			// Both branches must follow the check state.
			ResetPayPasswordActivity.getNewPasswordInput(activity).setInputType(MyInputType.visible_password.getType());
		}else{
			// Unchecked restores the masked password type.
			ResetPayPasswordActivity.getNewPasswordInput(activity).setInputType(MyInputType.textPassword.getType());
		}
		ResetPayPasswordActivity.getNewPasswordInput(activity).moveCursorToEnd(ResetPayPasswordActivity.getNewPasswordInput(activity).getText());// put cursor at the end
	}

}
