/*
 * Collects a real name, an ID number and a pay password, checks them, and then runs a two-step
 * server exchange. Submitting disables the button and requests a salt. When the GET_SALT reply
 * arrives, onOperationResult turns the password into the forms the server expects and sends either
 * a real-name verification (memberStatus 1) or a combined verification and activation. Both final
 * replies re-enable the button, and a success opens a dialog whose buttons are handled by separate
 * listener classes. onOperationFinished also re-enables the button.
 */
package com.raltator.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.MyInputType;
import com.raltator.mobile.data.RealNameRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CrashLogger;
import unnamed.CryptoUtil;
import unnamed.EventTracker;
import unnamed.LogUtils;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.PkPassFiles;
import unnamed.RealNameBackClickListener;
import unnamed.RealNameNextClickListener;
import unnamed.RealNameSubmitEnabler;
import unnamed.RealNameVisibilityListener;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 实名认证/实名认证并激活账户
 */
public class RealNameActivity extends BaseActivity implements
		View.OnClickListener{

	public static boolean inProgress = false;
		
	private InputText payPasswordInput;
	
	private InputText realNameInput;

	private InputText certNoInput;

	private LoginRes.Body loginInfo;

	private MyCheckBox visibleCheckBox;
	
	private MyCheckBox agreementCheckBox;

	private TextView agreementText;

	private String payPassword;

	private String trueName;

	private String certNo;
	
	/**
	 * Read from the "PAMENT" extra; when true the success dialog gets no cancel listener.
	 */
	public boolean fromPayment=false;

	/**
	 * 加密密码
	 */
	private String encryptedPayPasswd;
	
	/**
	 * This and the two fields below are filled only on the memberStatus 1 path and are sent only
	 * by submitRealName.
	 */
	private String sinaPayPasswd;
	
	private String aesPayPasswd; 
	
	private String sinaPayPasswd2;

	private Display  display;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_name_activity);
		// Every later step reads loginInfo without a null check, so the launching intent must
		// carry it.
		loginInfo = (LoginRes.Body) getIntent().getSerializableExtra("login_info");
		visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChk);
		agreementCheckBox = (MyCheckBox) findViewById(R.id.visibleChA);
		agreementText = (TextView) findViewById(R.id.agreame_ment);
		agreementText.setOnClickListener(this);
		payPasswordInput = (InputText) findViewById(R.id.payPassword);
		realNameInput = (InputText) findViewById(R.id.realName);
		certNoInput = (InputText) findViewById(R.id.cerNum);
		fromPayment = getIntent().getBooleanExtra("PAMENT", false);
		
		
		// Must run after the input views are found above, because it writes into them.
		fillUserInfo();
		initCheckBoxes();
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = w.getDefaultDisplay();
		LogUtils.logError("display.getWidth()", display.getWidth()+"");
		// On displays 480 pixels wide or narrower, the agreement text sizes are adjusted.
		if(display.getWidth()<=480){
		  PkPassFiles.setAgreementTextSizes(this);
		}
	}
	
	/**
	 * 填充登录信息
	 */
	private void fillUserInfo() {
		TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
		// Pre-fills name and ID from the login data; onClick later skips checks on values left
		// unchanged.
		realNameInput.setText(loginInfo.getTrueName());
		certNoInput.setText(loginInfo.getCertNo());
		// Status 1 takes the verification-only layout: the pay-password note and visibility row
		// are hidden, the note text changes and the password field is masked.
		if (loginInfo.memberStatus == 1) {
			titleTxt.setText(getResources().getString(R.string.real_name_authentication));
			findViewById(R.id.payPasswordNote).setVisibility(View.GONE);
			findViewById(R.id.visibleL).setVisibility(View.GONE);
			((TextView)findViewById(R.id.note)).setText(getString(R.string.real_name_identity_card_number));
			payPasswordInput.setInputType(MyInputType.textPassword.getType());
		}
	}

	private void initCheckBoxes() {
		findViewById(R.id.submitBtn).setOnClickListener(this);
		findViewById(R.id.real_name_activity).setOnClickListener(this);
		visibleCheckBox.setCheck_box(R.drawable.check_box);
		visibleCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		// Both boxes start checked; the first box's listener toggles visibility and the second's
		// enables or disables submitting.
		visibleCheckBox.setChecked(true);
		visibleCheckBox.setCheckListener(new RealNameVisibilityListener(this));
		
		agreementCheckBox.setCheck_box(R.drawable.check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setCheckListener(new RealNameSubmitEnabler(this));
	}

	/**
	 * 实名认证
	 */
	private void submitRealName() {
		showProgressDialog(getResources().getString(R.string.real_name_wait));
		NetworkProxy networkProxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.REAL_NAME.getApiName());
		params.put("trueName", this.trueName);
		params.put("certNo", this.certNo);
		// Besides the same three fields sent for activation, this request carries the three extra
		// password forms derived in the GET_SALT branch.
		params.put("payPasswd", this.encryptedPayPasswd);
		
		params.put("sinaPayPasswd", this.sinaPayPasswd);
		params.put("aesPayPasswd", this.aesPayPasswd);
		params.put("sinaPayPasswd2", this.sinaPayPasswd2);
		
		networkProxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.REAL_NAME.getApiName(), params, RealNameRes.class);
	}

	/**
	 * 实名认证并激活账户
	 */
	private void submitRealNameAndActivate() {
		showProgressDialog(getResources().getString(R.string.set_infos_wait));
		NetworkProxy networkProxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.REAL_NAME_AND_ACTIVATE
				.getApiName());
		params.put("trueName", this.trueName);
		params.put("certNo", this.certNo);
		params.put("payPasswd", this.encryptedPayPasswd);
		networkProxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.REAL_NAME_AND_ACTIVATE.getApiName(), params,
				RealNameRes.class);
	}

	@Override
	public void onOperationResult(String operation, Object result) {
		if (ApiMethod.REAL_NAME.getApiName().equals(operation)) { // 实名认证
			// The button is re-enabled and the dialog closed in both the success and the failure
			// case.
			findViewById(R.id.submitBtn).setEnabled(true);
			dismissDialogs();
			RealNameRes response = (RealNameRes) result;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showNextStepDialog(null, getResources().getString(
						R.string.real_name_success));
				EventTracker.trackEvent(this,"App_Activeaccount_profile_Verifyname");
				CrashLogger.pushContext("App_Activeaccount_profile_Verifyname");
			} else {
				showMessageDialog(null, response.head.getMsg());
			}
		} else if (ApiMethod.REAL_NAME_AND_ACTIVATE.getApiName().equals(
				operation)) { // 实名认证并激活账户
			findViewById(R.id.submitBtn).setEnabled(true);
			dismissDialogs();
			
			RealNameRes response = (RealNameRes) result;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showNextStepDialog(null, getResources().getString(
						R.string.activation_real_name_success));
				// Activation success records both the activation event and the name-verification
				// event.
				EventTracker.trackEvent(this,"App_Activeaccount_Profile");
				CrashLogger.pushContext("App_Activeaccount_Profile");
				
				EventTracker.trackEvent(this,"App_Activeaccount_profile_Verifyname");
				CrashLogger.pushContext("App_Activeaccount_profile_Verifyname");
			} else {
				showMessageDialog(null, response.head.getMsg());
			}
		} else if (ApiMethod.GET_SALT.getApiName().equals(operation)) { // 获取盐值
			// On success the progress dialog is left open and the button stays disabled, because
			// the next request continues the flow.
			GetSaltRes response = (GetSaltRes) result;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				String saltValue = response.getBody().getSalt();
				if (loginInfo.memberStatus == 1) { // 实名认证
					
					// When the returned id is an empty string, the three extra password forms are
					// sent as empty strings.
					if ("".equals(response.getBody().getXuid())) {
						sinaPayPasswd = ""; 
						aesPayPasswd = "";
						sinaPayPasswd2 = "";
					} else {
						sinaPayPasswd2 = CryptoUtil.decrypt(payPassword + "PAY_PASSWORD_SECRET_PLACEHOLDER", saltValue);
						sinaPayPasswd = CryptoUtil.decrypt(payPassword + "PAY_PASSWORD_SECRET_PLACEHOLDER" + response.getBody().getXuid(), saltValue);
						aesPayPasswd = CryptoUtil.encrypt(payPassword, saltValue);
					}
					
					// Status 1 sends a signed form of the password, while the activation path
					// sends an encrypted form.
					encryptedPayPasswd = CryptoUtil.sign(payPassword, saltValue);
					submitRealName();
				} else { // 实名认证并激活账户
					encryptedPayPasswd = CryptoUtil.encrypt(payPassword, saltValue);
					submitRealNameAndActivate();
				}
			} else {
				// A failed salt request ends the flow here, so the button and dialog are reset.
				findViewById(R.id.submitBtn).setEnabled(true);
				dismissDialogs();
				showMessageDialog(null, response.head.getMsg());
			}
		}
	}
	
	private void showNextStepDialog(String title, String message) {
		NoticeDialog mDialog = new NoticeDialog(this);
		mDialog.setTitleText(title);
		mDialog.setMessage(message);
		mDialog.setPositiveListener(new RealNameNextClickListener(this));
		
		// When opened from payment, the dialog has no cancel handling.
		if(!fromPayment) mDialog.setCancelListener(new RealNameBackClickListener(this));
		mDialog.show();
	}
	
	
	/**
	 * 隐藏输入法界面
	 */
	public void hideKeyboard(){
		// Closes the soft keyboard for each of the three inputs.
		closeSoftInput(realNameInput.getEditText());
		closeSoftInput(certNoInput.getEditText());
		closeSoftInput(payPasswordInput.getEditText());
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, including taps on the page background registered
		// in initCheckBoxes.
		hideKeyboard();
		switch (v.getId()) {
		case R.id.submitBtn: // 提交
			trueName = realNameInput.getText();
			certNo = certNoInput.getText();
			payPassword = payPasswordInput.getText();

			// The name is checked only when the login data has none or the user changed it; for
			// example, login name "A" with input "A" skips both checks.
			if ("".equals(loginInfo.getTrueName()) || !loginInfo.getTrueName().equals(trueName)) {
				if ("".equals(trueName)) {
					showMessageDialog(null, getResources().getString(R.string.activate_account_name_empty));
					return;
				}//验证用户真实姓名
				else if(!Validator.isValidRealName(trueName)){
					showMessageDialog(null,getResources().getString(R.string.name_error_please_input_again));
					return;
				}
			}

			// The ID number follows the same rule: an unchanged, pre-filled value is not checked
			// again.
			if ("".equals(loginInfo.getCertNo()) || !loginInfo.getCertNo().equals(certNo)) {
				if ("".equals(certNo)) {
					showMessageDialog(null, getResources().getString(R.string.enter_your_id_number));
					return;
				}
				// 身份证号码验证
				else if (!Validator.isIdCard(certNo)) {
					showMessageDialog(null, getResources().getString(R.string.cer_num_err));
					return;
				}
			}
			// 密码验证
			if (loginInfo.memberStatus == 1) { // 实名认证时，密码只有非空校验
				if (!Validator.isNotEmpty(payPassword)) {
					showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
					return;
				}
			} else { // 实名认证并激活时，校验密码强度
				String valPass= Validator.checkPasswordStrength(payPassword);
				if(!"true".equals(valPass)){
					showMessageDialog(null, valPass);
					return;
				} 
			}

			// The wait text matches the request that will follow the salt.
			String loading = getString(R.string.set_infos_wait); // 实名认证并激活
			if (loginInfo.memberStatus == 1) { 
				loading = getString(R.string.real_name_wait); // 实名认证 
			}

			// 获取加密盐值
			findViewById(R.id.submitBtn).setEnabled(false);
			requestSalt(loading);
			break;
		case R.id.agreame_ment://注册协议
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", getString(R.string.agreame_ment));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onOperationFinished(String operation) {
		// Re-enables submitting when an operation finishes, apart from the reply branches above.
		findViewById(R.id.submitBtn).setEnabled(true);
	}
	
	/**
	 * 返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the static field and still passes the key on to the default handling.
			StaticVariable.activate_come_activity="";
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回支付密码文本框对象
	 * @param activity
	 * @return
	 */
	public static InputText getPayPasswordInput(RealNameActivity activity){
		// Gives other classes access to the private password input.
		return activity.payPasswordInput;
	}
}
