/*
 * Real-name verification step in the flow that receives a transfer. onClick validates the name, ID
 * number and pay password and then requests a salt, and the salt reply triggers the REAL_NAME
 * request carrying the password in several salted forms. On success a notice is shown whose
 * confirm listener is built on this activity, and the static getters expose the transfer extras
 * read in onCreate to code outside the class. A result that comes back for request code 1 is
 * passed on unchanged, and this screen then finishes.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.RealNameRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CryptoUtil;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;
import unnamed.ShowInputClickListener;
import unnamed.Validator;

/**
 * 领取转账前的身份认证：输入真实姓名、身份证号和支付密码完成实名，成功后由 ShowInputClickListener
 * 打开暗号/密码输入页领取转账（请求码 1），其结果原样返回给调用方。
 */
public class AuthenticationIdentityActivity extends BaseActivity implements View.OnClickListener {

	private EditText realNameEdit;
	private EditText cerNumEdit;
	private EditText payPasswordEdit;

	private String orderId;
	private String wbNickName;
	private String amount;
	private String counterParty;
	private int needSecretCode;

	private String realName;
	private String certNo;
	private String payPassword;

	/**
	 * Static accessors for the extras captured in onCreate. The string getters return null when
	 * that extra was absent from the intent.
	 */
	public static String getOrderId(AuthenticationIdentityActivity activity) {
		return activity.orderId;
	}

	public static String getWbNickName(AuthenticationIdentityActivity activity) {
		return activity.wbNickName;
	}

	public static String getAmount(AuthenticationIdentityActivity activity) {
		return activity.amount;
	}

	public static String getCounterParty(AuthenticationIdentityActivity activity) {
		return activity.counterParty;
	}

	public static int getNeedSecretCode(AuthenticationIdentityActivity activity) {
		return activity.needSecretCode;
	}

	/**
	 * Handles the password the same way as the other payment screens but with its own fixed
	 * suffix. payPasswd is always the signed password, and the other three fields stay empty
	 * unless the salt reply has a non-empty xuid.
	 */
	private void requestRealName(GetSaltRes.Body salt) {
		String sinaPayPassword = "";
		String aesPayPassword = "";
		String sinaPayPassword2 = "";
		if (!"".equals(salt.getXuid())) {
			sinaPayPassword2 = CryptoUtil.decrypt(payPassword + "SYSTEM_SALT_PLACEHOLDER", salt.getSalt());
			sinaPayPassword = CryptoUtil.decrypt(payPassword + "SYSTEM_SALT_PLACEHOLDER" + salt.getXuid(), salt.getSalt());
			aesPayPassword = CryptoUtil.encrypt(payPassword, salt.getSalt());
		}
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.REAL_NAME.getApiName());
		params.put("trueName", realName);
		params.put("certNo", certNo);
		params.put("payPasswd", CryptoUtil.sign(payPassword, salt.getSalt()));
		params.put("sinaPayPasswd", sinaPayPassword);
		params.put("aesPayPasswd", aesPayPassword);
		params.put("sinaPayPasswd2", sinaPayPassword2);
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.REAL_NAME.getApiName(), params, RealNameRes.class);
	}

	@Override
	public void onOperationResult(String apiName, Object data) {
		if (ApiMethod.GET_SALT.getApiName().equals(apiName)) {
			GetSaltRes res = (GetSaltRes) data;
			// A successful salt chains straight into the real-name request. On failure the
			// progress dialog is dismissed and submit is re-enabled so the user can retry.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				requestRealName(res.getBody());
			} else {
				dismissDialogs();
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.REAL_NAME.getApiName().equals(apiName)) {
			dismissDialogs();
			RealNameRes res = (RealNameRes) data;
			// Only the success branch leads onward, through the notice's confirm listener. A
			// failure re-enables submit and shows the server's message.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				NoticeDialog dialog = new NoticeDialog(this);
				dialog.setMessage(getResources().getString(R.string.real_name_success));
				dialog.setPositiveListener(new ShowInputClickListener(this));
				dialog.show();
			} else {
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String apiName) {
		findViewById(R.id.submitBtn).setEnabled(true);
	}

	/**
	 * 领取结果（code、backActivity）原样交回给打开本页的页面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes, or with no data or no extras, are ignored, and this
		// screen stays open.
		if (requestCode == 1 && data != null && data.getExtras() != null) {
			// Forwards the child screen's intent as-is with RESULT_OK, whatever result code the
			// child set.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the password field's keyboard is closed here, before any branch runs.
		closeSoftInput(payPasswordEdit);
		switch (v.getId()) {
		case R.id.submitBtn:
			// The name and ID number are not trimmed, so any surrounding spaces reach Validator
			// and the request exactly as typed.
			realName = realNameEdit.getText().toString();
			certNo = cerNumEdit.getText().toString();
			payPassword = payPasswordEdit.getText().toString();
			// Checks run in a fixed order and only the first failure is shown: empty name, invalid
			// name, empty ID, invalid ID, then empty password.
			if ("".equals(realName)) {
				showMessageDialog(null, getResources().getString(R.string.realname_empty));
			} else if (!Validator.isValidRealName(realName)) {
				showMessageDialog(null, getResources().getString(R.string.name_error_please_input_again));
			} else if ("".equals(certNo)) {
				showMessageDialog(null, getResources().getString(R.string.enter_your_id_number));
			} else if (!Validator.isIdCard(certNo)) {
				showMessageDialog(null, getResources().getString(R.string.cer_num_err));
			} else if ("".equals(payPassword)) {
				showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
			} else {
				// Disabled so that one tap starts only one salt request. It is re-enabled on a
				// failed step or when the operation finishes.
				findViewById(R.id.submitBtn).setEnabled(false);
				requestSalt(getString(R.string.real_name_wait));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication_identity_activity);
		orderId = getIntent().getStringExtra("orderid");
		wbNickName = getIntent().getStringExtra("wbNickeName");
		amount = getIntent().getStringExtra("amount");
		counterParty = getIntent().getStringExtra("counterParty");
		needSecretCode = getIntent().getIntExtra("needSecretCode", 10);

		((TextView) findViewById(R.id.counterParty)).setText(counterParty);
		((TextView) findViewById(R.id.amount)).setText(amount);
		realNameEdit = (EditText) findViewById(R.id.realName);
		cerNumEdit = (EditText) findViewById(R.id.cerNum);
		payPasswordEdit = (EditText) findViewById(R.id.payPassword);
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

}
