/*
 * Second step of login, where the user confirms an SMS code sent to the bound phone number.
 * onCreate reads the login details and starts a 60-second countdown that keeps the resend button
 * disabled. onClick either validates and sends the typed code or restarts the countdown and asks
 * for a new SMS. onOperationResult tells the two replies apart by operation name. A valid code
 * opens the main screen with the login data, push result and token passed on, while Back clears
 * the stored uid and token and returns to the authorize screen.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.PushRes;
import com.raltator.mobile.data.ValidSmsCodeRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.UserPrefs;
import unnamed.Validator;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener, CountdownListener {
    
    private String smsCode;
    private String token;
    private InputText smsInput;
    private TextView countText;
    private Button getCodeButton; 
    private CountdownTimer countDown;
    
    /**
     * Login details from the previous screen. They must be present, since onCreate reads the bound
     * phone number from them.
     */
    private LoginRes.Body loginInfo;
    private PushRes pushResult;
    
    private void sendValidSmsCode() {
        showProgressDialog(getResources().getString(R.string.wait_note));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.VALID_SMS_CODE.getApiName());
        params.put("smsCode", smsCode);
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.VALID_SMS_CODE.getApiName(), params, ValidSmsCodeRes.class);
    }
    
    private void resendSmsCode() {
        showProgressDialog(getResources().getString(R.string.wait_note));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.RESEND_VALID_SMS_CODE.getApiName());
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.RESEND_VALID_SMS_CODE.getApiName(), params, ValidSmsCodeRes.class);
    }
    
    public void hideKeyboard() {
        closeSoftInput(smsInput.getEditText());
    }
    
    @Override
    public void onTick(int millisUntilFinished, int second) {
        countText.setText(second + getResources().getString(R.string.seconds));
    }
    
    /**
     * Re-enables OK after a code check finishes, so it is usable again even when no result
     * arrives.
     */
    @Override
    public void onOperationFinished(String operationType) {
        if (ApiMethod.VALID_SMS_CODE.getApiName().equals(operationType)) {
            findViewById(R.id.okBtn).setEnabled(true);
        }
    }
    
    @Override
    public void onOperationResult(String operationType, Object jsonObject) {
        dismissDialogs();
        if (ApiMethod.RESEND_VALID_SMS_CODE.getApiName().equals(operationType)) {
            ValidSmsCodeRes sendSmsCodeRes = (ValidSmsCodeRes) jsonObject;
            // A successful resend needs no message; only failures are shown.
            if (sendSmsCodeRes.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) {
                showMessageDialog(null, sendSmsCodeRes.head.getMsg());
            }
        } else if (ApiMethod.VALID_SMS_CODE.getApiName().equals(operationType)) {
            // OK was disabled while the check ran and becomes usable again whatever the outcome.
            findViewById(R.id.okBtn).setEnabled(true);
            ValidSmsCodeRes sendSmsCodeRes = (ValidSmsCodeRes) jsonObject;
            if (sendSmsCodeRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                Intent intent = new Intent(this, IndexActivity.class);
                // pushRes and token are forwarded only when they came in, but login_info is always
                // passed on.
                if (pushResult != null) {
                    intent.putExtra("pushRes", pushResult);
                }
                if (token != null) {
                    intent.putExtra("token", token);
                }
                intent.putExtra("login_info", loginInfo);
                startActivity(intent);
                finish();
            } else {
                showMessageDialog(null, sendSmsCodeRes.head.getMsg());
            }
        }
    }
    
    /**
     * Runs when the countdown ends. It hides the counter, resets its label to 60 seconds for the
     * next round, and re-enables the resend button in its active colour.
     */
    @Override
    public void onFinish() {
        findViewById(R.id.countDownL).setVisibility(View.GONE);
        countText.setText(60 + getResources().getString(R.string.seconds));
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(Color.DKGRAY);
    }
    
    @Override
    public void onClick(View v) {
        // Every click hides the keyboard, including taps on the root layout, which registers this
        // listener in onCreate.
        hideKeyboard();
        switch (v.getId()) {
        case R.id.okBtn:
            smsCode = smsInput.getText().toString();
            // Only a six- to eight-digit code is sent. OK is disabled until the reply arrives, so
            // a second tap cannot send it twice.
            if (Validator.isSixToEightDigits(smsCode)) {
                findViewById(R.id.okBtn).setEnabled(false);
                sendValidSmsCode();
            } else {
                showMessageDialog(null, getResources().getString(R.string.sms_format_err));
            }
            break;
        // The resend button is locked for a fresh 60-second countdown before the new SMS is
        // requested.
        case R.id.getCodeBtn:
            findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(0xFF999999);
            countDown.start(1000);
            resendSmsCode();
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_verfiy_code_activity);
        loginInfo = (LoginRes.Body) getIntent().getSerializableExtra("login_info");
        countText = (TextView) findViewById(R.id.countNum);
        findViewById(R.id.getCodeBtn).setOnClickListener(this);
        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.activate_verfiy_code_activity).setOnClickListener(this);
        smsInput = (InputText) findViewById(R.id.smsCodeEit);
        InputText phoneNumberInput = (InputText) findViewById(R.id.phoneNum);
        phoneNumberInput.updateEnabled(false);
        phoneNumberInput.setText(loginInfo.getBindedMobilePhoneNo());
        // The countdown starts at once, because a code was just sent. The resend button stays
        // disabled until onFinish.
        countDown = new CountdownTimer(60);
        countDown.start(1000);
        countDown.setListener(this);
        getCodeButton = (Button) findViewById(R.id.getCodeBtn);
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(0xFF999999);
        pushResult = (PushRes) getIntent().getSerializableExtra("pushRes");
        token = getIntent().getStringExtra("token");
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs the user out by blanking the stored uid and token, then opens the authorize
        // screen with a logout flag. The key is still passed to super, so normal Back handling
        // also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UserPrefs prefs = UserPrefs.getInstance(this);
            prefs.setUserUid("");
            prefs.setToken("");
            prefs.commit();
            Intent intent = new Intent(this, SinaAuthorizeActivity.class);
            intent.putExtra("logout", "logout");
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks into views of a destroyed screen.
        countDown.stop();
        super.onDestroy();
    }
}
