/*
 * Second step of recovering the payment password: the user types an SMS code, which is checked for
 * format and sent as a VALID_SMS_CODE request. A CountdownTimer of 60 starts on creation while the
 * get-code button is disabled; onTick shows the remaining seconds, and onFinish hides the
 * countdown row and re-enables the button. Pressing get-code restarts the countdown and sends
 * RESEND_VALID_SMS_CODE. A successful check opens FindPayPasswordSetActivity and finishes this
 * screen, and the timer is stopped in onDestroy.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.data.ValidSmsCodeRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 找回支付密码 第二步
 */

public class FindPayPasswordMsgActivity extends BaseActivity implements View.OnClickListener, CountdownListener {

    // UI
    private InputText smsCodeInput;
    private TextView countText;
    private Button getCodeButton;

    // fields
    private String maskMobile, smsCode;
    /**
     * Shared by onCreate, the get-code click and onDestroy; onTick and onFinish reach this
     * activity because it is registered as the listener.
     */
    private CountdownTimer countDownTimer;

    @Override
    public void onOperationResult(String apiName, Object data) {
        // Dialogs are dismissed for every reply, including the resend request, whose reply is
        // otherwise not acted on.
        dismissDialogs();
        if (ApiMethod.VALID_SMS_CODE.getApiName().equals(apiName)) {

            NoBodyRes res = (NoBodyRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                Intent intent = new Intent(this, FindPayPasswordSetActivity.class);
                startActivity(intent);
                finish();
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

    public void hideKeyboard() {
        closeSoftInput(smsCodeInput.getEditText());
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
        case R.id.find_pay_password_msg_activity:
            break;
        case R.id.getCodeBtn:
            // 获取验证码
            findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
            // The button stays disabled and grey (opaque ARGB with equal channels) until onFinish
            // restores it.
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(0xFF999999);
            countDownTimer.start(1000);
            resendSmsCode();
            break;
        case R.id.submitBtn:
            smsCode = smsCodeInput.getText();
            // 验证输入
            if ("".equals(smsCode)) {
                showMessageDialog(null, getResources().getString(R.string.enter_verification_code));
                break;
            }
            // After the empty check a code must also pass Validator.isSixToEightDigits; either
            // failure stops before the request.
            if (!Validator.isSixToEightDigits(smsCode)) {
                showMessageDialog(null, getResources().getString(R.string.sms_format_err));
                break;
            }

            findViewById(R.id.submitBtn).setEnabled(false);
            requestSmsVerify();

            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pay_password_msg_activity);

        // 初始化控件
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.getCodeBtn).setOnClickListener(this);
        findViewById(R.id.find_pay_password_msg_activity).setOnClickListener(this);
        smsCodeInput = (InputText) findViewById(R.id.smsCodeEit);

        countText = (TextView) findViewById(R.id.countNum);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        getCodeButton.setOnClickListener(this);
        // The button starts disabled because a code countdown is already running when the screen
        // opens.
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(0xFF999999);

        // Counts down from 60; onFinish resets the label to the same 60, so the next start shows
        // the full count.
        countDownTimer = new CountdownTimer(60);
        countDownTimer.start(1000);
        countDownTimer.setListener(FindPayPasswordMsgActivity.this);

        // The key, with its trailing space, matches the one FindPayPasswordActivity writes; with
        // any other key getStringExtra would return null.
        maskMobile = getIntent().getStringExtra("maskMobile ");

        InputText phoneNum = (InputText) findViewById(R.id.phoneNum);
        phoneNum.setText(maskMobile);
        // Shown read-only, since the number comes from the previous step.
        phoneNum.updateEnabled(false);

    }

    /**
     * 功能描述: 短信验证
     */
    private void requestSmsVerify() {
        // 显示对话框
        showProgressDialog(getResources().getString(R.string.check_sms_code_wait));

        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.VALID_SMS_CODE.getApiName());
        params.put("smsCode", smsCode);
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.VALID_SMS_CODE.getApiName(), params, NoBodyRes.class);
    }

    /**
     * 功能描述: 重新发送短信验证码
     */
    private void resendSmsCode() {
        // 显示对话框
        showProgressDialog(getResources().getString(R.string.sms_code_wait));

        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.RESEND_VALID_SMS_CODE.getApiName());
        // No code parameter is added; only the common parameters and the operation type are sent.
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.RESEND_VALID_SMS_CODE.getApiName(), params, ValidSmsCodeRes.class);
    }

    @Override
    public void onTick(int millisUntilFinished, int second) {
        // second is the remaining count, so 42 shows "42" followed by the seconds string.
        countText.setText(second + getResources().getString(R.string.seconds));
    }

    @Override
    public void onFinish() {
        findViewById(R.id.countDownL).setVisibility(View.GONE);
        countText.setText("60" + getResources().getString(R.string.seconds));
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(Color.DKGRAY);
    }

    @Override
    protected void onDestroy() {
        countDownTimer.stop();
        super.onDestroy();
    }
}
