/*
 * Runs the phone-unbinding screen, which takes two server round trips per submit. Tapping the code
 * button asks the server to send an SMS code and starts a 60-step countdown that locks that
 * button. A successful send enables submit. Submit checks the code and pay password, then calls
 * requestSalt. The GET_SALT reply in onOperationResult turns the password into four salted values
 * held in fields, and only then does validateSmsCode send them with the code. A successful
 * VALID_SMS_CODE reply closes the screen with RESULT_OK.
 */
package com.raltator.mobile;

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

import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.CryptoUtil;
import unnamed.ApiMethod;
import unnamed.LogUtils;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * Handles clicks for the code and submit buttons and receives ticks from the CountdownTimer it
 * creates and owns.
 */
public class DeblockPhoneNumber extends BaseActivity implements View.OnClickListener, CountdownListener {

    private InputText phoneNumInput;
    private InputText smsCodeInput;
    private InputText passwordInput;
    private CountdownTimer countDownTimer;
    private TextView countNumText;
    private Button getCodeButton;
    /**
     * Read from the input on submit and sent later by validateSmsCode, after the salt reply has
     * been handled.
     */
    private String smsCode;

    private String payPassword;
    /**
     * These four are filled in the GET_SALT branch of onOperationResult and read by
     * validateSmsCode. Before a salt reply they hold null or the values from the previous attempt.
     */
    private String encryptedPayPasswd;
    private String sinaPayPasswd;
    private String aesPayPasswd;
    private String sinaPayPasswd2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deblock_phone_number);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        // Submit starts disabled. The successful SMS-send branch and onOperationFinished are what
        // enable it.
        findViewById(R.id.submitBtn).setEnabled(false);
        findViewById(R.id.binding_phone_activity).setOnClickListener(this);
        countNumText = (TextView) findViewById(R.id.countNum);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        phoneNumInput = (InputText) findViewById(R.id.phoneNum);
        Intent intent = getIntent();
        phoneNumInput.setText(intent.getStringExtra("phone_num"));
        // The number comes from the "phone_num" extra and is shown read-only. Neither request here
        // reads this input.
        phoneNumInput.updateEnabled(false);
        smsCodeInput = (InputText) findViewById(R.id.smsCodeEit);
        passwordInput = (InputText) findViewById(R.id.password);
        getCodeButton.setOnClickListener(this);
        // 60 is the countdown span. onFinish writes the same 60 back to the label, so the next run
        // shows the full value again.
        countDownTimer = new CountdownTimer(60);
        countDownTimer.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for all three inputs before any click is handled.
        closeSoftInputs();
        switch (v.getId()) {
            case R.id.getCodeBtn:
                // The request is sent and the button locked at once, without waiting for the
                // reply. A repeat tap is blocked for the whole countdown even if the send fails.
                requestSmsCode();
                findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(0xFF999999);
                countDownTimer.start(1000);
                break;
            case R.id.submitBtn:
                smsCode = smsCodeInput.getText();
                payPassword = passwordInput.getText();
                // Checks run in order and stop at the first failure: an empty code, then a code
                // rejected by Validator.isSixToEightDigits, then a pay password rejected by
                // Validator.isNotEmpty.
                if ("".equals(smsCode)) {
                    showMessageDialog(null, getResources().getString(R.string.enter_verification_code));
                } else if (!Validator.isSixToEightDigits(smsCode)) {
                    showMessageDialog(null, getResources().getString(R.string.sms_format_err));
                } else if (!Validator.isNotEmpty(payPassword)) {
                    showMessageDialog(null, getResources().getString(R.string.pay_password_format_err));
                } else {
                    // Submit is disabled before requestSalt, so a second tap cannot start another
                    // salt-then-validate chain while one is pending.
                    findViewById(R.id.submitBtn).setEnabled(false);
                    showProgressDialog(getResources().getString(R.string.unbind_phone_wait));
                    requestSalt(getString(R.string.unbind_phone_wait));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTick(int elapsedSeconds, int remainSeconds) {
        // remainSeconds is put in front of the localized seconds suffix, so 42 shows "42" followed
        // by that string.
        countNumText.setText(remainSeconds + getResources().getString(R.string.seconds));
    }

    @Override
    public void onFinish() {
        // Hides the countdown row, restores the label and re-enables the code button, switching
        // its text from the grey set on tap to dark grey.
        findViewById(R.id.countDownL).setVisibility(View.GONE);
        countNumText.setText(60 + getResources().getString(R.string.seconds));
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(Color.DKGRAY);
    }

    /** 
     *请求短信验证码 
     */
    private void requestSmsCode() {
        // The progress dialog opened here is dismissed in the SEND_UNIBIND_MOBILE_VALID_SMS_CODE
        // branch of onOperationResult.
        showProgressDialog(getResources().getString(R.string.sms_code_wait));
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> paramsMap = App.getInstance().buildCommonParams();
        paramsMap.put("operationType", ApiMethod.SEND_UNIBIND_MOBILE_VALID_SMS_CODE.getApiName());
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.SEND_UNIBIND_MOBILE_VALID_SMS_CODE.getApiName(), paramsMap,
                NoBodyRes.class);
    }

    /** 
     *验证短信验证码 
     */
    private void validateSmsCode() {
        // Sends the code together with the four values derived from the salt. It must run after
        // the GET_SALT branch has filled them, which is why it is called from that branch rather
        // than from onClick.
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> paramsMap = App.getInstance().buildCommonParams();
        paramsMap.put("operationType", ApiMethod.VALID_SMS_CODE.getApiName());
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("payPasswd", encryptedPayPasswd);
        paramsMap.put("sinaPayPasswd", sinaPayPasswd);
        paramsMap.put("aesPayPasswd", aesPayPasswd);
        paramsMap.put("sinaPayPasswd2", sinaPayPasswd2);
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.VALID_SMS_CODE.getApiName(), paramsMap,
                BindingPhoneRes.class);
    }

    @Override
    public void onOperationResult(String operationType, Object response) {
        // Replies are told apart by operationType and cast to the class passed to the matching
        // execute call. The GET_SALT reply answers requestSalt.
        if (ApiMethod.SEND_UNIBIND_MOBILE_VALID_SMS_CODE.getApiName().equals(operationType)) {

            NoBodyRes res = (NoBodyRes) response;
            this.dismissDialogs();
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // Only a successful send enables submit here. A failure shows the server message
                // instead.
                findViewById(R.id.submitBtn).setEnabled(true);
            } else {
                this.showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.VALID_SMS_CODE.getApiName().equals(operationType)) {
            BindingPhoneRes res = (BindingPhoneRes) response;
            // Submit is re-enabled and the dialog closed whatever the outcome. On success the
            // screen finishes with a result; on failure the server message is shown.
            findViewById(R.id.submitBtn).setEnabled(true);
            this.dismissDialogs();
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                LogUtils.logError("res.head", res.head.getMsg());
                finishWithResult();
            } else {
                this.showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
            GetSaltRes res = (GetSaltRes) response;
            // On success the progress dialog stays open because validateSmsCode follows at once.
            // It is closed on failure here or in the VALID_SMS_CODE branch.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                String salt = res.getBody().getSalt();
                // With an empty xuid the three extra values are sent as empty strings. Otherwise
                // two come from the password plus a fixed suffix, one of them with the xuid
                // appended, and one comes from the password alone. The signed payPasswd is
                // computed in both cases.
                if ("".equals(res.getBody().getXuid())) {
                    sinaPayPasswd = "";
                    aesPayPasswd = "";
                    sinaPayPasswd2 = "";
                } else {
                    sinaPayPasswd2 = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER", salt);
                    sinaPayPasswd = CryptoUtil.decrypt(payPassword + "PASSWORD_SALT_PLACEHOLDER" + res.getBody().getXuid(),
                            salt);
                    aesPayPasswd = CryptoUtil.encrypt(payPassword, salt);
                }

                encryptedPayPasswd = CryptoUtil.sign(payPassword, salt);
                validateSmsCode();
            } else {
                this.dismissDialogs();
                this.showMessageDialog(null, res.head.getMsg());
            }
        }
    }

    @Override
    public void onOperationFinished(String operationType) {
        // Runs for any operation type, so submit is enabled after any request finishes, including
        // the SMS send.
        findViewById(R.id.submitBtn).setEnabled(true);
    }

    /**
     * 关闭软键盘
     */
    public void closeSoftInputs() {
        // Passes each input's inner EditText to BaseActivity's closeSoftInput.
        closeSoftInput(phoneNumInput.getEditText());
        closeSoftInput(smsCodeInput.getEditText());
        closeSoftInput(passwordInput.getEditText());
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller can tell which screen returned from the "back_activity" extra. The empty
        // bundle adds no extras.
        intent.putExtra("back_activity", "DeblockPhoneNumber");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, whose listener is this activity, before the base teardown runs.
        countDownTimer.stop();
        super.onDestroy();
    }
}
