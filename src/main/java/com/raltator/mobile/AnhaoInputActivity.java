/*
 * Claims a transfer with a pay password and, when asked for, a secret code, in two requests: a
 * salt request first, then the receive-transfer request built from that salt's reply. The submit
 * button is disabled while this chain runs and is re-enabled when a step fails or an operation
 * finishes. On success the static transferReceived and alertMessage are set, and then a
 * non-cancelable alert is shown. finishWithResult puts the result code and alert into the result
 * bundle and closes the screen.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.WaitReceiveRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.AnhaoResultConfirmListener;
import unnamed.CryptoUtil;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 领取转账：输入暗号（needSecretCode 为 1 时）和支付密码，getSalt 后 recvTransfer。
 * extra：orderid、wbNickeName、amount、counterParty、needSecretCode。
 * 领取成功后 transferReceived / alertMessage 由交易记录界面读取。
 */
public class AnhaoInputActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives this screen. It is set to true only after a successful receive and is
	 * never reset anywhere in this class.
	 */
	public static boolean transferReceived = false;
	/**
	 * Alert text from the last successful receive, copied from the response body at the same
	 * moment transferReceived is set.
	 */
	public static String alertMessage;

	private InputText anhaoInput;
	private InputText passwordInput;

	private String orderId;
	private String wbNickName;
	private String amount;
	private String counterParty;
	/**
	 * When this is 1, the secret-code field is shown, required and sent. Any other value hides the
	 * field and leaves secretCode out of the request.
	 */
	private int needSecretCode;

	private String secretCode;
	private String payPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anhao_input_activity);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		wbNickName = intent.getStringExtra("wbNickeName");
		amount = intent.getStringExtra("amount");
		counterParty = intent.getStringExtra("counterParty");
		// RealSetPasswordActivity opens this screen only for needSecretCode 1 and does not pass it
		needSecretCode = intent.getIntExtra("needSecretCode", 1);

		anhaoInput = (InputText) findViewById(R.id.anhaoInput);
		passwordInput = (InputText) findViewById(R.id.payPassword);
		((TextView) findViewById(R.id.transferNote)).setText(wbNickName + " , "
				+ getString(R.string.you_lingqu) + counterParty
				+ getString(R.string.give_you_tranfer) + " " + amount + getString(R.string.yuan));
		// For any value other than 1, the secret-code row is hidden here, and onClick and
		// requestReceiveTransfer also skip it.
		if (needSecretCode != 1) {
			findViewById(R.id.anhaoL).setVisibility(View.GONE);
		}
		findViewById(R.id.submitBtn).setOnClickListener(this);
		// Taps on the root layout fall into onClick's default branch, so tapping outside the
		// fields only hides the keyboard.
		findViewById(R.id.anhao_input_activity).setOnClickListener(this);
	}

	public void hideKeyboard() {
		closeSoftInput(anhaoInput.getEditText());
		closeSoftInput(passwordInput.getEditText());
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		switch (v.getId()) {
		case R.id.submitBtn:
			// Only the secret code is trimmed. The password is used exactly as typed, so leading
			// or trailing spaces become part of it.
			secretCode = anhaoInput.getText().trim();
			payPassword = passwordInput.getText();
			// Checks stop at the first failure. A secret code of only spaces becomes empty after
			// the trim and is rejected here.
			if (needSecretCode == 1 && "".equals(secretCode)) {
				showMessageDialog(null, getResources().getString(R.string.please_input_anhao));
			} else if (!Validator.isNotEmpty(payPassword)) {
				showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
			} else {
				// Disabled so that a second tap cannot start another salt request. The GET_SALT
				// reply continues the chain in onOperationResult.
				findViewById(R.id.submitBtn).setEnabled(false);
				requestSalt(getString(R.string.receviceing));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the receive request from the salt reply. payPasswd is always the password signed with
	 * the salt, whatever the xuid.
	 */
	private void requestReceiveTransfer(GetSaltRes.Body salt) {
		String sinaPayPasswd = "";
		String aesPayPasswd = "";
		String sinaPayPasswd2 = "";
		// The three extra password forms are computed only when the salt reply has a non-empty
		// xuid. Otherwise they are sent as empty strings.
		if (!"".equals(salt.getXuid())) {
			sinaPayPasswd2 = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER", salt.getSalt());
			sinaPayPasswd = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER" + salt.getXuid(), salt.getSalt());
			aesPayPasswd = CryptoUtil.encrypt(payPassword, salt.getSalt());
		}
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.RECVTRANSFER.getApiName());
		params.put("orderId", orderId);
		// secretCode is sent only when this screen asked for one, matching the visibility rule
		// used in onCreate.
		if (needSecretCode == 1) {
			params.put("secretCode", secretCode);
		}
		params.put("payPasswd", CryptoUtil.sign(payPassword, salt.getSalt()));
		params.put("sinaPayPasswd", sinaPayPasswd);
		params.put("aesPayPasswd", aesPayPasswd);
		params.put("sinaPayPasswd2", sinaPayPasswd2);
		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.RECVTRANSFER.getApiName(), params, WaitReceiveRes.class);
	}

	@Override
	public void onOperationResult(String operationType, Object response) {
		// A successful GET_SALT moves straight on to the receive request and leaves the progress
		// dialog showing. A failed salt ends the chain here: it dismisses the dialog, re-enables
		// submit and shows the message.
		if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
			GetSaltRes res = (GetSaltRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				requestReceiveTransfer(res.getBody());
			} else {
				findViewById(R.id.submitBtn).setEnabled(true);
				dismissDialogs();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.RECVTRANSFER.getApiName().equals(operationType)) {
			dismissDialogs();
			findViewById(R.id.submitBtn).setEnabled(true);
			WaitReceiveRes res = (WaitReceiveRes) response;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// Both static fields are set before the alert is built, so they are already in
				// place by the time the alert is confirmed.
				transferReceived = true;
				alertMessage = res.getBody().getAlert();
				showReceiveAlert(res);
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	/**
	 * Re-enables submit after any finished operation, including a successful receive.
	 */
	@Override
	public void onOperationFinished(String operationType) {
		findViewById(R.id.submitBtn).setEnabled(true);
	}

	/**
	 * 确定后带着结果码和提示返回
	 */
	private void showReceiveAlert(WaitReceiveRes res) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.remind));
		builder.setMessage(res.getBody().getAlert());
		// Not cancelable, so the user can leave the dialog only through the confirm button.
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.sure),
				new AnhaoResultConfirmListener(this, res));
		builder.create().show();
	}

	/**
	 * Static, so code outside the class that holds the activity can finish it. The result is
	 * always RESULT_OK and carries code, alert and a fixed backActivity naming the trading-record
	 * screen.
	 */
	public static void finishWithResult(AnhaoInputActivity activity, int code, String alert) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("code", code);
		bundle.putString("alert", alert);
		bundle.putString("backActivity", "TradingRecordActivity");
		data.putExtras(bundle);
		activity.setResult(RESULT_OK, data);
		activity.finish();
	}
}
