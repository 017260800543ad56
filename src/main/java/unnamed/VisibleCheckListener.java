/*
 * Switches the pay password field between visible and masked input when its checkbox changes,
 * hiding the keyboard first and then moving the cursor to the end of the current text.
 */
package unnamed;

import com.raltator.mobile.CreditReceiveActivity;
import com.raltator.mobile.data.MyInputType;

/**
 * 信用开通页面: 支付密码明文/密文切换
 */
public class VisibleCheckListener implements BooleanChangeListener {

	final CreditReceiveActivity activity;

	public VisibleCheckListener(CreditReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(boolean isChecked) {
		activity.hideKeyboard();
		if (isChecked) {
			// Checked shows the password as plain text; unchecked masks it.
			CreditReceiveActivity.getPayPasswordInput(activity).setInputType(MyInputType.visible_password.getType());
		} else {
			CreditReceiveActivity.getPayPasswordInput(activity).setInputType(MyInputType.textPassword.getType());
		}
		// 光标放到末尾
		CreditReceiveActivity.getPayPasswordInput(activity).moveCursorToEnd(CreditReceiveActivity.getPayPasswordInput(activity).getText());
	}

}
