/*
 * Second step of phone login, where the user enters the SMS code sent to the number passed in the
 * intent. onCreate sets up the views, creates the local login-history table and starts a countdown
 * of 60 that locks the resend button. It also creates a PhoneLoginController that runs the login
 * and resend calls. The timer reports back through onTick and onFinish, and a successful resend
 * reply restarts it. Static getters give the controller, phone number and database to code holding
 * an instance.
 */
package com.raltator.mobile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.provide.Mysqlite;

import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.OperationType;
import unnamed.PhoneLoginController;
import unnamed.PhoneLoginHandler;
import unnamed.ResultCode;
import unnamed.Validator;

public class PhoneLoginActivity extends BaseActivity implements
		View.OnClickListener, CountdownListener {
	private InputText smsCodeInput;
	private String phoneNumber;
	private TextView countDownText;
	private Button getCodeButton;
	private CountdownTimer countDownTimer;
	private PhoneLoginController loginController;
	private Mysqlite database;
	/**
	 * Handler bound to this activity; onCreate gives it to the controller through setHandler.
	 */
	private Handler handler = new PhoneLoginHandler(
			this);
	
	/**
	 * These static accessors take the activity as a parameter so that code holding an instance can
	 * read its private fields.
	 */
	public static PhoneLoginController getLoginController(PhoneLoginActivity p)
	{
		return p.loginController;
	}
	
	public static String getPhoneNumber(PhoneLoginActivity p)
	{
		return p.phoneNumber;
	}
	
	public static Mysqlite getDatabase(PhoneLoginActivity p)
	{
		return p.database;
	}

	/**
	 * 初始化数据库
	 */
	public void initDatabase() {
		// Failures while opening the database or creating the table are only printed, so database
		// can remain null afterwards.
		try {
			this.database = new Mysqlite(this);
			this.database.createPhoneLoginHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTick(int type, int time) {
		// The remaining time is shown with the seconds suffix, e.g. 45 becomes 45 followed by that
		// string.
		countDownText.setText(time + getResources().getString(R.string.seconds));
	}

	@Override
	public void onFinish() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		// Resets the label to 60 to match the CountdownTimer(60) built in onCreate, so the next
		// run shows the full count.
		countDownText.setText("60" + getResources().getString(R.string.seconds));
		getCodeButton.setEnabled(true);
		getCodeButton.setTextColor(Color.DKGRAY);
	}

	// 设置短信提示语中部分文字的颜色
	public void showSmsNote() {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				getString(R.string.phone_login_sms_note));
		ForegroundColorSpan light = new ForegroundColorSpan(0xff40a800);
		// Colours characters 6 to 9 of the note (the end index 10 is exclusive); the note string
		// must be at least 10 characters long or setSpan throws.
		builder.setSpan(light, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.sendSmsNote)).setText(builder);
	}

	// 开始倒计时
	public void startCountDown() {
		findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
		// The resend button stays disabled and greyed until onFinish enables it again.
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(0xff999999);
		countDownTimer.start(1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextButton:
			String smsCode = smsCodeInput.getText().toString();
			// The empty check comes first, so the user sees the enter-code message rather than the
			// format error; only codes that pass Validator.isSixToEightDigits reach the
			// controller.
			if ("".equals(smsCode)) {
				showMessageDialog(null,
						getResources().getString(
								R.string.enter_verification_code));
				return;
			} else if (!Validator.isSixToEightDigits(smsCode)) {
				showMessageDialog(null, getResources().getString(R.string.sms_format_err));
				return;
			}
			loginController.login(smsCode); //进入登录流程
			break;
		case R.id.getCodeBtn:
			// Resend goes through the controller; the countdown restarts only when
			// onOperationResult sees a success reply for the SMS key.
			loginController.sendSmsCode(phoneNumber);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page_activity);
		this.phoneNumber = getIntent().getStringExtra("phoneNumber");
		showSmsNote();
		countDownText = (TextView) findViewById(R.id.countNum);
		((TextView) findViewById(R.id.sendNumberNote)).setText("+86"
				+ phoneNumber);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);
		findViewById(R.id.nextButton).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		smsCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		initDatabase();
		countDownTimer = new CountdownTimer(60); // 创建倒计时器
		countDownTimer.setListener(this);
		getCodeButton.setOnClickListener(this);
		// The countdown starts on entry, so the resend button is locked from the moment the screen
		// opens.
		startCountDown();
		// The controller receives the base handler in its constructor and this class's own handler
		// through setHandler.
		this.loginController = new PhoneLoginController(this, getHandler());
		this.loginController.setHandler(this.handler);
	}

	@Override
	public void onOperationResult(String key, Object resobj) {
		// super runs first so the base handling applies to every key; only the resend reply is
		// handled further here.
		super.onOperationResult(key, resobj);
		if (OperationType.SEND_LOGIN_SMS_CODE.getValue().equals(key)) {
			NoBodyRes res = (NoBodyRes) resobj;
			dismissDialogs();
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				startCountDown();
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped before teardown so it makes no further onTick calls on a destroyed
		// activity.
		countDownTimer.stop();
		super.onDestroy();
	}
}
