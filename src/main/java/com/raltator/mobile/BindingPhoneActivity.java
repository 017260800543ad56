/*
 * Binds a phone number to the account in two stages. The code button checks the number, starts a
 * 60-second countdown and requests an SMS code; only a successful send enables submit. Submit
 * checks the code and the payment password, disables itself and requests a salt. The salt reply
 * turns the password into the forms that validateSmsCode sends. If that reply says another user
 * already holds the number, a confirm dialog appears; otherwise the masked number goes back to the
 * caller through setResult, just as after a successful BIND_MOBILE reply.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.BindingPhoneRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.BindingPhoneEmptyClickListener;
import unnamed.BindingPhoneSubmitListener;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtil;
import unnamed.ApiMethod;
import unnamed.ResultCode;
import unnamed.NetworkProxy;
import unnamed.Validator;

/**
 * 绑定手机界面
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener,
		CountdownListener {

	/**
	 * Captured from the phone input when the code button is pressed, and sent with the code
	 * request.
	 */
	private String bindedMobile;
	private String smsCode;
	/**
	 * payPasswd is the plain text read on submit; the four fields after it are derived from it in
	 * the GET_SALT reply and must be set before validateSmsCode sends them.
	 */
	private String payPasswd;
	private String encPayPasswd;

	private String sinaPayPasswd;
	private String aesPayPasswd;
	private String sinaPayPasswd2;

	private TextView countText;        // 显示验证码还有多少秒的文字组件
	private Button getCodeButton;      // 获取验证码按钮
	private CountdownTimer countDown;    // 验证码倒计时器

	private InputText phoneInput;      // 手机号码输入框
	private InputText smsCodeInput;    // 验证码输入框
	private InputText passwordInput;   // 密码输入框

	/**
	 * 绑定手机
	 * @param context
	 */
	public static void bindMobile(BindingPhoneActivity context) {
		// Static entry point that starts the BIND_MOBILE request on the given instance.
		context.requestBindMobile();
	}

	/**
	 * 请求发送手机验证码
	 */
	private void requestSmsCode() {
		showProgressDialog(this.getResources().getString(R.string.sms_code_wait));
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType",
                ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName());
		params.put("bindedMobile", this.bindedMobile);
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName(), params,
				NoBodyRes.class);
	}

	/**
	 * 请求验证手机验证码
	 */
	private void validateSmsCode() {
		// Opens no dialog of its own: the GET_SALT success path leaves the current dialog up, and
		// the VALID_SMS_CODE reply dismisses it.
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.VALID_SMS_CODE.getApiName());
		params.put("smsCode", this.smsCode);
		params.put("payPasswd", this.encPayPasswd);
		params.put("sinaPayPasswd", this.sinaPayPasswd);
		params.put("aesPayPasswd", this.aesPayPasswd);
		params.put("sinaPayPasswd2", this.sinaPayPasswd2);
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.VALID_SMS_CODE.getApiName(), params,
				BindingPhoneRes.class);
	}

	/**
	 * 请求绑定手机
	 */
	private void requestBindMobile() {
		// Sends only the common parameters and the operation type, with no number or code.
		showProgressDialog(this.getResources()
				.getString(R.string.binding_phone_wait));
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.BIND_MOBILE.getApiName());
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.BIND_MOBILE.getApiName(), params,
				BindingPhoneRes.class);
	}

	/**
	 * 显示提示框
	 */
	private void showBindedDialog() {
		// The listeners for both buttons receive this activity; the static bindMobile lets a
		// holder of the activity start the binding request.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage(this.getResources().getString(R.string.number_binding_repeat_note));
		dialog.setPositiveText(this.getResources().getString(R.string.sure));
		dialog.setNegativeText(this.getResources().getString(R.string.cancel));
		dialog.setPositiveListener(new BindingPhoneSubmitListener(
				BindingPhoneActivity.this));
		dialog.setNegativeListener(new BindingPhoneEmptyClickListener(
				BindingPhoneActivity.this));
		dialog.show();
	}

	/**
	 * 防止软键盘一直存在
	 */
	public void closeInputs() {
		closeSoftInput(this.phoneInput.getEditText());
		closeSoftInput(this.smsCodeInput.getEditText());
		closeSoftInput(this.passwordInput.getEditText());
	}

	@Override
	public void onTick(int totalSeconds, int remainingSeconds) {
		// Builds the label from the remaining seconds and the seconds string resource.
		this.countText.setText(remainingSeconds
				+ getResources().getString(R.string.seconds));
	}

	@Override
	public void onOperationFinished(String operationType) {
		// Re-enables submit when a request that submit started fails; a failed code request leaves it.
		if (ApiMethod.GET_SALT.getApiName().equals(operationType)
				|| ApiMethod.VALID_SMS_CODE.getApiName().equals(operationType)) {
			this.findViewById(R.id.submitBtn).setEnabled(true);
		}
	}

	@Override
	public void onOperationResult(String operationType, Object result) {
		if (ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName().equals(
				operationType)) {
			NoBodyRes temp = (NoBodyRes) result;
			dismissDialogs();
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// Submit is first enabled here, so the user can submit only after a code has been
				// sent successfully.
				this.findViewById(R.id.submitBtn).setEnabled(true);
			} else {
				showMessageDialog(null, temp.head.getMsg());
			}
		} else if (ApiMethod.VALID_SMS_CODE.getApiName().equals(operationType)) {
			BindingPhoneRes temp = (BindingPhoneRes) result;
			// Submit is enabled again before the result is checked, so every outcome of the code
			// check frees it.
			this.findViewById(R.id.submitBtn).setEnabled(true);
			dismissDialogs();
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// Any mobileBindedByOther value other than 1 finishes at once with the masked
				// number from the reply.
				if (temp.getBody().mobileBindedByOther == 1) {      // 号码已经被别人绑定
					showBindedDialog();
				} else {
					this.finishWithPhone(temp.getBody().getMaskMobile());     // 绑定完成
				}
			} else {
				showMessageDialog(null, temp.head.getMsg());
			}
		} else if (ApiMethod.BIND_MOBILE.getApiName().equals(operationType)) {
			dismissDialogs();
			BindingPhoneRes temp = (BindingPhoneRes) result;
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				this.finishWithPhone(temp.getBody().getMaskMobile());
			} else {
				showMessageDialog(null, temp.head.getMsg());
			}
		} else if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
			// GET_SALT is the reply to the requestSalt call made on submit.
			GetSaltRes temp = (GetSaltRes) result;
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				String seed = temp.getBody().getSalt();
				// With an empty Xuid the three extra password forms are sent empty. Otherwise
				// CryptoUtil builds each one with the salt as seed: two from the password plus a
				// fixed suffix, the second with the Xuid appended as well. encPayPasswd is signed
				// in both cases before the code check is sent.
				if ("".equals(temp.getBody().getXuid())) {
					this.sinaPayPasswd = "";
					this.aesPayPasswd = "";
					this.sinaPayPasswd2 = "";
				} else {
					this.sinaPayPasswd2 = CryptoUtil.decrypt(
							this.payPasswd + "PAYPWD_SEED_PLACEHOLDER", seed);
					this.sinaPayPasswd = CryptoUtil.decrypt(
							this.payPasswd + "PAYPWD_SEED_PLACEHOLDER"
									+ temp.getBody().getXuid(), seed);
					this.aesPayPasswd = CryptoUtil.encrypt(
							this.payPasswd, seed);
				}
				this.encPayPasswd = CryptoUtil.sign(
						this.payPasswd, seed);
				this.validateSmsCode();
			} else {
				// On failure the code check is never sent, so the dialog is closed and submit
				// enabled here.
				dismissDialogs();
				this.findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, temp.head.getMsg());
			}
		}
	}

	@Override
	public void onFinish() {
		// Restores the countdown label and the code button to their state before the code request.
		this.findViewById(R.id.countDownL).setVisibility(View.GONE);
		this.countText
				.setText("60" + getResources().getString(R.string.seconds));
		this.getCodeButton.setEnabled(true);
		this.getCodeButton.setTextColor(Color.DKGRAY);
	}

	/**
	 * 返回结果，绑定手机成功
	 * @param phoneNum
	 */
	public void finishWithPhone(String phoneNum) {
		// The bundle is empty, so putExtras adds nothing. The caller receives phone_num with the
		// masked number and back_activity naming this screen.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.putExtra("phone_num", phoneNum);      // 绑定的手机号（打码之后）
		intent.putExtra("back_activity", "BindingPhoneActivity");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		closeInputs();
		switch (v.getId()) {
		case R.id.getCodeBtn:             // 获取验证码按钮
			// The empty check runs before the format check so each case gets its own message;
			// neither failure starts the countdown.
			this.bindedMobile = this.phoneInput.getText();
			if ("".equals(this.bindedMobile)) {
				showMessageDialog(null,
						this.getResources().getString(R.string.enter_mobile_number));
				return;
			}
			if (!Validator.isPhoneNumber(this.bindedMobile)) {
				showMessageDialog(null,
						this.getResources().getString(R.string.phone_err));
				return;
			}

			this.findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
			this.getCodeButton.setEnabled(false);
			this.getCodeButton.setTextColor(0xFF999999);
			this.countDown.start(1000);
			this.requestSmsCode();
			break;
		case R.id.submitBtn:              // 提交
			// The code and password are read together, then checked in order: code empty, code
			// format, password not empty.
			this.smsCode = this.smsCodeInput.getText();
			this.payPasswd = this.passwordInput.getText();
			if ("".equals(this.smsCode)) {
				showMessageDialog(null, this.getResources()
						.getString(R.string.enter_verification_code));
				return;
			}
			if (!Validator.isSixToEightDigits(this.smsCode)) {
				showMessageDialog(null, this.getResources()
						.getString(R.string.sms_format_err));
				return;
			}
			if (!Validator.isNotEmpty(this.payPasswd)) {
				showMessageDialog(null, this.getResources().getString(
						R.string.pay_password_format_err));
				return;
			}

			// Disabled until the code check finishes or the salt request fails.
			this.findViewById(R.id.submitBtn).setEnabled(false);
			// requestSalt receives the wait text; its reply arrives as GET_SALT in
			// onOperationResult.
			this.requestSalt(this.getString(R.string.binding_phone_wait));

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone_activity);
		this.findViewById(R.id.submitBtn).setOnClickListener(this);
		// Submit starts disabled and is enabled by a successful code request.
		this.findViewById(R.id.submitBtn).setEnabled(false);
        //点击最上层的布局时关闭软键盘
		this.findViewById(R.id.binding_phone_activity).setOnClickListener(this);

		this.countText = (TextView) this.findViewById(R.id.countNum);
		this.getCodeButton = (Button) this.findViewById(R.id.getCodeBtn);
		this.phoneInput = (InputText) this.findViewById(R.id.phoneNum);
		this.smsCodeInput = (InputText) this.findViewById(R.id.smsCodeEit);
		this.passwordInput = (InputText) this.findViewById(R.id.password);
		this.getCodeButton.setOnClickListener(this);
		// The countdown reports back to this activity through onTick and onFinish.
		this.countDown = new CountdownTimer(60);
		this.countDown.setListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down.
		countDown.stop();
		super.onDestroy();
	}
}
