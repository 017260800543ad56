/*
 * Verifies a security SMS code. onCreate fills in the title and phone number from StaticVariable
 * and starts a 60-second countdown with the get-code button disabled. onTick updates the seconds
 * label, and onFinish hides the countdown row and re-enables the button. Tapping get-code restarts
 * the countdown and asks the server to resend. Submit validates the code and sends
 * VALID_SECURITY_PRODUCT, whose success notice sends both confirm and cancel to listeners built on
 * this activity.
 */
package com.raltator.mobile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.ValidSecurityRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;
import unnamed.SafetyPhoneCheckToIndexClickListener;
import unnamed.SafetyPhoneCheckToIndexListener;
import unnamed.Validator;

/**
 * 安全手机校验：提现等操作需要安全产品"Mobile"时，输入发到绑定手机的验证码。标题和手机号由
 * StaticVariable.safetyPhoneCheckTitle / safetyPhoneNum 传入。
 */
public class SafetyPhoneCheckActivity extends BaseActivity implements View.OnClickListener, CountdownListener {

	private EditText smsCodeEdit;
	private TextView countText;
	private Button getCodeButton;
	/**
	 * Created once in onCreate and reused for every restart. It is stopped in onDestroy.
	 */
	private CountdownTimer countDownTimer;

	@Override
	public void onOperationResult(String apiName, Object data) {
		// Dismissed for both kinds of reply, since each request shows its own progress dialog.
		dismissDialogs();
		if (ApiMethod.VALID_SECURITY_PRODUCT.getApiName().equals(apiName)) {
			ValidSecurityRes res = (ValidSecurityRes) data;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// 验证成功，确定或取消都回到首页
				NoticeDialog dialog = new NoticeDialog(this);
				dialog.setTitleText(res.getBody().getSuccessTitle());
				dialog.setMessage(res.getBody().getSuccessMsg());
				dialog.setPositiveListener(new SafetyPhoneCheckToIndexClickListener(this));
				dialog.setCancelListener(new SafetyPhoneCheckToIndexListener(this));
				dialog.show();
			} else {
				// Only the failure branch re-enables submit here. Success leaves the choice to the
				// notice.
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.RESEND_SECURITY_PRODUCT_CODE.getApiName().equals(apiName)) {
			NoBodyRes res = (NoBodyRes) data;
			// A successful resend gives no message; only a failure shows the server's message.
			if (res.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String apiName) {
		findViewById(R.id.submitBtn).setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		closeSoftInput(smsCodeEdit);
		switch (v.getId()) {
		case R.id.getCodeBtn:
			// Shows the countdown row again, which onFinish had hidden.
			findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
			getCodeButton.setEnabled(false);
			// The same grey as the disabled state set in onCreate. onFinish switches it back to
			// dark grey.
			getCodeButton.setTextColor(0xFF999999);
			countDownTimer.start(1000);
			resendSecurityCode();
			break;
		case R.id.submitBtn:
			String smsCode = smsCodeEdit.getText().toString();
			// An empty code and a badly formatted code get different messages, and either one
			// stops before any request is sent.
			if ("".equals(smsCode)) {
				showMessageDialog(null, getResources().getString(R.string.enter_verification_code));
				break;
			}
			if (!Validator.isSixToEightDigits(smsCode)) {
				showMessageDialog(null, getResources().getString(R.string.sms_format_err));
				break;
			}
			// Disabled so the code cannot be submitted twice while validation is in flight.
			findViewById(R.id.submitBtn).setEnabled(false);
			validSecurityCode(smsCode);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_phone_check_activity);
		((TextView) findViewById(R.id.titleTxt)).setText(StaticVariable.safetyPhoneCheckTitle);
		((TextView) findViewById(R.id.phoneNum)).setText(StaticVariable.safetyPhoneNum);
		smsCodeEdit = (EditText) findViewById(R.id.smsCodeEit);
		countText = (TextView) findViewById(R.id.countNum);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);

		// 短信在提现请求时已发出，进入页面即开始倒计时
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(0xFF999999);
		// 60 matches the value onFinish writes back into the label.
		countDownTimer = new CountdownTimer(60);
		countDownTimer.setListener(this);
		countDownTimer.start(1000);
	}

	@Override
	protected void onDestroy() {
		countDownTimer.stop();
		super.onDestroy();
	}

	/**
	 * 校验安全码
	 */
	private void validSecurityCode(String smsCode) {
		showProgressDialog(getResources().getString(R.string.check_sms_code_wait));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.VALID_SECURITY_PRODUCT.getApiName());
		params.put("securityProduct", "Mobile");
		params.put("smsCode", smsCode);
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.VALID_SECURITY_PRODUCT.getApiName(), params, ValidSecurityRes.class);
	}

	/**
	 * 重新获取安全码
	 */
	private void resendSecurityCode() {
		showProgressDialog(getResources().getString(R.string.sms_code_wait));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.RESEND_SECURITY_PRODUCT_CODE.getApiName());
		params.put("securityProduct", "Mobile");
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.RESEND_SECURITY_PRODUCT_CODE.getApiName(), params, NoBodyRes.class);
	}

	@Override
	public void onTick(int millisUntilFinished, int second) {
		// Only the whole seconds are shown; millisUntilFinished is not used.
		countText.setText(second + getResources().getString(R.string.seconds));
	}

	@Override
	public void onFinish() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// Resets the label for the next run, so the row shows 60 as soon as get-code makes it
		// visible again.
		countText.setText("60" + getResources().getString(R.string.seconds));
		getCodeButton.setEnabled(true);
		getCodeButton.setTextColor(Color.DKGRAY);
	}

}
