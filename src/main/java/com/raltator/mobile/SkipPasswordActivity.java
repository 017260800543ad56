/*
 * Screen that switches password-free payment on or off. To open it, the user enters the pay
 * password and taps submit, which disables the button and requests a salt. The GET_SALT reply then
 * leads requestOpenSkipPay to build the password fields from that salt and send
 * OPEN_SKIP_PAY_PASS. Closing sends COLSE_SKIP_PAY_PASS through requestCloseSkipPay, which outside
 * code reaches via requestCloseSkipPayFor. Replies arrive in onOperationResult, and a success
 * leads to showResultDialog, whose button returns the new state through finishWithPayPassType. The
 * public static methods expose fields and private requests to code that holds the activity, such
 * as the listeners created here.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.SkipPayPassRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtil;
import unnamed.ForgetPasswordClickListener;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.NumberKeyClickListener;
import unnamed.PasswordVisibilityListener;
import unnamed.ResultCode;
import unnamed.SkipCheckboxClickListener;
import unnamed.SkipCheckboxListener;
import unnamed.Validator;

/**
 * 免输支付密码开关。extra "skip_pay_pass_type"：-1 未设置，0 已关闭，1 已开通；"quota" 免输额度。
 * 开通要输入支付密码 (getSalt 后 openSkipPayPass)，关闭先确认 (colseSkipPayPass)。
 * 结果：back_activity = "SkipPasswordActivity"，skip_pay_pass_type = 新状态。
 */
public class SkipPasswordActivity extends BaseActivity implements View.OnClickListener {

	private MyCheckBox skipCheckBox;
	private TextView quotaText;
	private InputText passwordInput;
	/**
	 * Current state with the -1/0/1 meaning from the class comment; showResultDialog replaces it
	 * with the server's value.
	 */
	private int payPassType;
	/**
	 * Read at submit and kept across the salt round trip, because requestOpenSkipPay needs it only
	 * after the salt reply arrives.
	 */
	private String payPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skip_password_activity);
		Intent intent = getIntent();
		// A missing extra defaults to -1, the not-set state, which leaves the box unchecked.
		payPassType = intent.getIntExtra("skip_pay_pass_type", -1);
		String quota = intent.getStringExtra("quota");

		skipCheckBox = (MyCheckBox) findViewById(R.id.skipChk);
		quotaText = (TextView) findViewById(R.id.quotaTxt);
		passwordInput = (InputText) findViewById(R.id.payPassword);
		// A missing quota shows just the label, so the word "null" never appears in the text.
		quotaText.setText(getString(R.string.skip_pay_quota) + (quota == null ? "" : quota));

		skipCheckBox.setCheck_box(R.drawable.check_box);
		skipCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		// Only state 1 starts checked; both 0 and -1 start unchecked.
		skipCheckBox.setChecked(payPassType == 1);
		skipCheckBox.setCheckListener(new PasswordVisibilityListener(this));
		// 输入密码的区域只在勾选开通时出现
		findViewById(R.id.inputL).setVisibility(View.GONE);

		findViewById(R.id.submitBtn).setOnClickListener(this);
		// Taps on the root layout also reach onClick, which hides the keyboard and does nothing
		// else for that id, so tapping outside the field dismisses the keyboard.
		findViewById(R.id.skip_password_activity).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		switch (v.getId()) {
		case R.id.submitBtn:
			payPassword = passwordInput.getText();
			// Empty input stops here with a message and sends no request.
			if (!Validator.isNotEmpty(payPassword)) {
				showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
			} else {
				// Disabling the button blocks a second salt request. The GET_SALT failure branch,
				// the OPEN_SKIP_PAY_PASS reply and onOperationFinished each enable it again.
				findViewById(R.id.submitBtn).setEnabled(false);
				requestSalt(getString(R.string.wait_note));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开通免输密码，密码按其他界面一样的方式处理
	 */
	private void requestOpenSkipPay(GetSaltRes.Body salt) {
		String sinaPayPasswd = "";
		String aesPayPasswd = "";
		String sinaPayPasswd2 = "";
		// The three extra password fields are filled only when the salt reply carries a non-empty
		// xuid and are otherwise sent empty. payPasswd is always sent, signed with the salt.
		if (!"".equals(salt.getXuid())) {
			sinaPayPasswd2 = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER", salt.getSalt());
			sinaPayPasswd = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER" + salt.getXuid(), salt.getSalt());
			aesPayPasswd = CryptoUtil.encrypt(payPassword, salt.getSalt());
		}
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.OPEN_SKIP_PAY_PASS.getApiName());
		params.put("payPasswd", CryptoUtil.sign(payPassword, salt.getSalt()));
		params.put("sinaPayPasswd", sinaPayPasswd);
		params.put("aesPayPasswd", aesPayPasswd);
		params.put("sinaPayPasswd2", sinaPayPasswd2);
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.OPEN_SKIP_PAY_PASS.getApiName(), params, SkipPayPassRes.class);
	}

	/**
	 * 关闭免输密码
	 */
	private void requestCloseSkipPay() {
		showProgressDialog(getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.COLSE_SKIP_PAY_PASS.getApiName());
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.COLSE_SKIP_PAY_PASS.getApiName(), params, SkipPayPassRes.class);
	}

	@Override
	public void onOperationResult(String operationType, Object response) {
		// On success dismissDialogs is not called and the button stays disabled, so the wait state
		// carries straight into the open request until its reply.
		if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
			GetSaltRes res = (GetSaltRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				requestOpenSkipPay(res.getBody());
			} else {
				findViewById(R.id.submitBtn).setEnabled(true);
				dismissDialogs();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.OPEN_SKIP_PAY_PASS.getApiName().equals(operationType)) {
			dismissDialogs();
			findViewById(R.id.submitBtn).setEnabled(true);
			SkipPayPassRes res = (SkipPayPassRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// The state returned to the caller is the server's skipPayPassType, not a value
				// assumed locally.
				showResultDialog(getString(R.string.skip_pay_open_success), res.getBody().getSkipPayPassType());
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.COLSE_SKIP_PAY_PASS.getApiName().equals(operationType)) {
			dismissDialogs();
			SkipPayPassRes res = (SkipPayPassRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showResultDialog(getString(R.string.skip_pay_close_success), res.getBody().getSkipPayPassType());
			} else {
				// 没有关掉，恢复勾选
				skipCheckBox.setChecked(true);
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String operationType) {
		findViewById(R.id.submitBtn).setEnabled(true);
		// For the close request the box is put back to checked, the same as the failed-close
		// branch of onOperationResult.
		if (ApiMethod.COLSE_SKIP_PAY_PASS.getApiName().equals(operationType)) {
			skipCheckBox.setChecked(true);
		}
	}

	/**
	 * 确定后带着新状态返回
	 */
	private void showResultDialog(String message, int type) {
		// The field is set before the dialog shows, so getPayPassType already reports the new
		// state while the dialog is open; the positive listener receives the same type.
		payPassType = type;
		NoticeDialog dialog = new NoticeDialog(this);
		dialog.setTitleText(null);
		dialog.setMessage(message);
		dialog.setPositiveListener(new NumberKeyClickListener(this, type));
		dialog.show();
	}

	public void finishWithPayPassType(int type) {
		Intent intent = new Intent();
		// The caller tells this result apart by back_activity and reads the new state from
		// skip_pay_pass_type.
		intent.putExtra("back_activity", "SkipPasswordActivity");
		intent.putExtra("skip_pay_pass_type", type);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void hideKeyboard() {
		closeSoftInput(passwordInput.getEditText());
	}

	public static int getPayPassType(SkipPasswordActivity activity) {
		return activity.payPassType;
	}

	public static View getQuotaText(SkipPasswordActivity activity) {
		return activity.quotaText;
	}

	public static MyCheckBox getCheckBox(SkipPasswordActivity activity) {
		return activity.skipCheckBox;
	}

	/**
	 * 关闭前的确认：确定关闭，取消或返回键把勾选恢复
	 */
	public static void showConfirmDialogFor(SkipPasswordActivity activity, String title, String message) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(title);
		dialog.setMessage(message);
		dialog.setPositiveListener(new ForgetPasswordClickListener(activity));
		dialog.setNegativeListener(new SkipCheckboxListener(activity));
		dialog.setCancelListener(new SkipCheckboxClickListener(activity));
		dialog.show();
	}

	public static void requestCloseSkipPayFor(SkipPasswordActivity activity) {
		activity.requestCloseSkipPay();
	}
}
