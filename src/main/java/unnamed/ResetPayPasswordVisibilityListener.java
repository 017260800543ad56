package unnamed;

import com.raltator.mobile.ResetPayPasswordActivity;

public class ResetPayPasswordVisibilityListener implements BooleanChangeListener{

	final ResetPayPasswordActivity activity;

	public ResetPayPasswordVisibilityListener(ResetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {// 密码是否可见切换
		activity.hideKeyboard();
		if(isChecked){
			// Checked sets input type 145 and unchecked sets 129. Both branches must follow the
			// check state.
			ResetPayPasswordActivity.getNewPasswordInput(activity).setInputType(145);
		}else{
			ResetPayPasswordActivity.getNewPasswordInput(activity).setInputType(129);
		}
		ResetPayPasswordActivity.getNewPasswordInput(activity).moveCursorToEnd(ResetPayPasswordActivity.getNewPasswordInput(activity).getText());// put cursor at the end
	}

}
