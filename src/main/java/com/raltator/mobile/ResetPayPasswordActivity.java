/*
 * Changes the pay password in two requests: first a salt request, then MODIFY_PAY_PASSWD. That
 * second request carries the old password in the same salted forms used on other screens, plus the
 * new password encrypted with the same salt. onClick validates both fields and disables submit,
 * and onOperationResult either continues or ends the chain. On success a notice is shown whose
 * confirm and cancel listeners are both built on this activity. The static getter hands the
 * new-password field to code outside the class.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CryptoUtil;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResetPayPasswordCloseClickListener;
import unnamed.ResetPayPasswordCloseListener;
import unnamed.ResetPayPasswordVisibilityListener;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 修改支付密码：原密码 + 新密码，getSalt 后 modifyPayPasswd。
 */
public class ResetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

	private InputText oldPasswordInput;
	private InputText newPasswordInput;
	/**
	 * Starts checked, and its changes go to a ResetPayPasswordVisibilityListener built on this
	 * activity.
	 */
	private MyCheckBox visibleCheckBox;

	private String oldPassword;
	private String newPassword;

	public static InputText getNewPasswordInput(ResetPayPasswordActivity activity) {
		return activity.newPasswordInput;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pay_password_activity);
		oldPasswordInput = (InputText) findViewById(R.id.oldPassword);
		newPasswordInput = (InputText) findViewById(R.id.newPassword);
		visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChk);
		visibleCheckBox.setCheck_box(R.drawable.check_box);
		visibleCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		visibleCheckBox.setChecked(true);
		visibleCheckBox.setCheckListener(new ResetPayPasswordVisibilityListener(this));
		findViewById(R.id.submitBtn).setOnClickListener(this);
		// Taps on the root layout reach onClick's default branch, which only hides the keyboard.
		findViewById(R.id.reset_pay_password_activity).setOnClickListener(this);
	}

	public void hideKeyboard() {
		closeSoftInput(oldPasswordInput.getEditText());
		closeSoftInput(newPasswordInput.getEditText());
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		switch (v.getId()) {
		case R.id.submitBtn:
			oldPassword = oldPasswordInput.getText();
			newPassword = newPasswordInput.getText();
			// checkPasswordStrength 通过时返回 "true"，否则返回要显示的提示
			String str = Validator.checkPasswordStrength(newPassword);
			if (!Validator.isNotEmpty(oldPassword)) {
				showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
			} else if (!"true".equals(str)) {
				showMessageDialog(null, str);
			} else {
				findViewById(R.id.submitBtn).setEnabled(false);
				requestSalt(getString(R.string.set_pay_password_wait));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 原密码和其他界面校验支付密码时一样处理，新密码和设置支付密码时一样加密
	 */
	private void requestModifyPayPassword(GetSaltRes.Body salt) {
		String sinaPayPasswd = "";
		String aesPayPasswd = "";
		String sinaPayPasswd2 = "";
		if (!"".equals(salt.getXuid())) {
			// The extra forms come only from the old password, and only when xuid is non-empty.
			// Otherwise they are sent as empty strings.
			sinaPayPasswd2 = CryptoUtil.decrypt(oldPassword + "PASSWORD_SALT_PLACEHOLDER", salt.getSalt());
			sinaPayPasswd = CryptoUtil.decrypt(oldPassword + "PASSWORD_SALT_PLACEHOLDER" + salt.getXuid(), salt.getSalt());
			aesPayPasswd = CryptoUtil.encrypt(oldPassword, salt.getSalt());
		}
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.MODIFY_PAY_PASSWD.getApiName());
		params.put("payPasswd", CryptoUtil.sign(oldPassword, salt.getSalt()));
		params.put("sinaPayPasswd", sinaPayPasswd);
		params.put("aesPayPasswd", aesPayPasswd);
		params.put("sinaPayPasswd2", sinaPayPasswd2);
		// The new password is always encrypted with the same salt, whatever the xuid.
		params.put("newPayPasswd", CryptoUtil.encrypt(newPassword, salt.getSalt()));
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.MODIFY_PAY_PASSWD.getApiName(), params, NoBodyRes.class);
	}

	@Override
	public void onOperationResult(String operationType, Object response) {
		if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
			GetSaltRes res = (GetSaltRes) response;
			// A successful salt continues the chain and leaves the progress dialog up. A failure
			// dismisses the dialog, re-enables submit and shows the server's message.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				requestModifyPayPassword(res.getBody());
			} else {
				findViewById(R.id.submitBtn).setEnabled(true);
				dismissDialogs();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.MODIFY_PAY_PASSWD.getApiName().equals(operationType)) {
			// The modify reply always ends the chain, so the dialog is dismissed and submit
			// re-enabled before the result is checked.
			dismissDialogs();
			findViewById(R.id.submitBtn).setEnabled(true);
			NoBodyRes res = (NoBodyRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				NoticeDialog dialog = new NoticeDialog(this);
				dialog.setTitleText(null);
				dialog.setMessage(getResources().getString(R.string.modify_pay_password_success));
				// Both the confirm button and cancelling the notice go to listeners built on this
				// activity.
				dialog.setPositiveListener(new ResetPayPasswordCloseClickListener(this));
				dialog.setCancelListener(new ResetPayPasswordCloseListener(this));
				dialog.show();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String operationType) {
		findViewById(R.id.submitBtn).setEnabled(true);
	}
}
