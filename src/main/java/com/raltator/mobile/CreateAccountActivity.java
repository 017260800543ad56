/*
 * Confirms account creation for a user who arrives with login data. It greets them by the nickname
 * taken from the "login_info" extra, and submit sends a CREATE_MEMBER request through
 * NetworkProxy. The reply comes back through onOperationResult. On success it opens IndexActivity
 * with the returned login body; otherwise it re-enables submit and shows the server message.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.CreateAccountPasswordToggleListener;
import unnamed.ApiMethod;
import unnamed.ResultCode;
import unnamed.NetworkProxy;
import unnamed.CrashLogger;
import unnamed.EventTracker;

public class CreateAccountActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView nameText;
	/**
	 * Login details passed in by the starting activity. onCreate reads the nickname from them
	 * directly, so the extra must be present.
	 */
	private LoginRes.Body loginBody;
	private MyCheckBox agreementCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_account_activity);
		loginBody = (LoginRes.Body) getIntent().getSerializableExtra(
				"login_info");

		agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		nameText = (TextView) findViewById(R.id.noteName);
		nameText.setText(getResources().getString(R.string.hello) + "，" + loginBody.getWbNickName());

		findViewById(R.id.submitBtn).setOnClickListener(this);
		findViewById(R.id.viewAgreement).setOnClickListener(this);

		initAgreement();
	}

	private void initAgreement() {
		agreementCheckBox.setCheck_box(R.drawable.check_box);
		agreementCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		// The agreement box starts out checked, and its check listener receives this activity.
		agreementCheckBox.setChecked(true);
		agreementCheckBox.setCheckListener(new CreateAccountPasswordToggleListener(this));
	}

	private void requestCreateAccount() {
		showProgressDialog(getResources().getString(R.string.create_account_note));

		// Replies are delivered on the activity's handler, which routes them to onOperationResult
		// and onOperationFinished by API name.
		NetworkProxy proxy = new NetworkProxy(getHandler());

		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.CREATE_MEMBER.getApiName());

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.CREATE_MEMBER.getApiName(), params, LoginRes.class);
	}

	@Override
	public void onOperationResult(String apiMethod, Object result) {
		if (ApiMethod.CREATE_MEMBER.getApiName().equals(apiMethod)) {
			dismissDialogs();

			LoginRes loginRes = (LoginRes) result;
			// On success, the new login body goes to IndexActivity and this screen closes, so back
			// does not return to it.
			if (loginRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				Intent intent = new Intent(CreateAccountActivity.this,
						IndexActivity.class);
				intent.putExtra("login_info", loginRes.getBody());
				startActivity(intent);
				finish();
			} else {
				// Submit is enabled again so the user can retry after reading the message.
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, loginRes.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String apiMethod) {
		// Submit is re-enabled whenever CREATE_MEMBER reports finished, separately from the result
		// path.
		if (ApiMethod.CREATE_MEMBER.getApiName().equals(apiMethod)) {
			findViewById(R.id.submitBtn).setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submitBtn:
			// Submit stays disabled until a reply or finish callback arrives, so repeated taps do
			// not send a second request.
			findViewById(R.id.submitBtn).setEnabled(false);
			requestCreateAccount();
			break;

		case R.id.viewAgreement:// 查看用户协议
			Intent intentHelp = new Intent(CreateAccountActivity.this,
					HelpActivity.class);
			intentHelp.putExtra("type", 1);
			intentHelp.putExtra("title", getResources().getString(R.string.customer_service_agreement));
			startActivity(intentHelp);
			// The same event name goes to both the event tracker and the crash-log context.
			EventTracker.trackEvent(CreateAccountActivity.this, "App_CheckAgreement_Openaccount");
			CrashLogger.pushContext("App_CheckAgreement_Openaccount");
			break;

		default:
			break;
		}
	}

}
