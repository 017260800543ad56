/*
 * Sets the pay password: checks its strength locally, asks for a salt, then sends the password
 * encrypted with that salt in an ACTIVATE_MEMBER request. On success it raises the StaticVariable
 * flag matching the screen that started activation, then shows a next-step dialog. When opened for
 * receiving a transfer (recvTransfer not null), it shows a welcome note and passes a downstream
 * result code and alert back to its caller. Otherwise it returns memberStatus 1. The submit button
 * stays disabled while requests are running.
 */
package com.raltator.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltator.mobile.data.ActivateMemberRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.LoginRes;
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
import unnamed.PayPasswordCancelListener;
import unnamed.PayPasswordNextClickListener;
import unnamed.PayPasswordSubmitEnabler;
import unnamed.PayPasswordVisibilityListener;
import unnamed.PkPassFiles;
import unnamed.ResultCode;
import unnamed.Validator;

public class PayPasswordSetActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Read by onClick on submit and exposed through getPasswordInput to the check box listeners.
     */
    private InputText passwordInput;
    private MyCheckBox visibleCheckBox;
    private MyCheckBox confirmVisibleCheckBox;
    private TextView passwordNoteView;
    private TextView titleNoteView;
    private TextView agreementView;
    private Display display;
    private String amount;
    private String counterParty;
    private String orderId;
    private String wbNickName;
    /**
     * Non-null means the transfer-receiving flow, which changes the note text, the cancel
     * behaviour of the dialog and what returnToCaller sends back.
     */
    private String recvTransfer;
    private String alertMessage;
    private int resultCode;
    /**
     * Saved in onClick and used when the salt reply arrives, so it must be set before the GET_SALT
     * result is handled.
     */
    private String passwordText;
    private LoginRes.Body loginInfo;
    private int needSecretCode;
    private ProgressBar progressBar;
    public static boolean passwordActivated = false;

    // Accessors used by the check box and dialog listeners.
    public static InputText getPasswordInput(PayPasswordSetActivity activity) {
        return activity.passwordInput;
    }

    public static String getRecvTransfer(PayPasswordSetActivity activity) {
        return activity.recvTransfer;
    }

    public static String getOrderId(PayPasswordSetActivity activity) {
        return activity.orderId;
    }

    public static String getWbNickName(PayPasswordSetActivity activity) {
        return activity.wbNickName;
    }

    public static String getAmount(PayPasswordSetActivity activity) {
        return activity.amount;
    }

    public static String getCounterParty(PayPasswordSetActivity activity) {
        return activity.counterParty;
    }

    public static int getNeedSecretCode(PayPasswordSetActivity activity) {
        return activity.needSecretCode;
    }

    public void returnToCaller() {
        Intent data = new Intent();
        Bundle b = new Bundle();
        // In the transfer flow the bundle repeats the keys OrderDetailActivity.finishWithResult
        // writes, forwarding the stored code and alert. Otherwise the bundle stays empty, and the
        // Intent carries memberStatus 1 instead.
        if (recvTransfer != null) {
            b.putInt("code", resultCode);
            b.putString("alert", alertMessage);
            b.putString("backActivity", "TradingRecordActivity");

        } else {
            data.putExtra("memberStatus", 1);
            data.putExtra("back_activity", "PayPasswordSetActivity");
            // Clears the recorded origin, so a later activation will not match an earlier caller
            // in onOperationResult.
            StaticVariable.activate_come_activity = "";
        }
        data.putExtras(b);
        setResult(RESULT_OK, data);
        finish();

    }

    @Override
    public void onOperationFinished(String key) {
        // Runs when a request completes, so the submit button disabled in onClick becomes usable
        // again.
        findViewById(R.id.submitBtn).setEnabled(true);

    }

    @Override
    public void onOperationResult(String key, Object result) {
        if (ApiMethod.ACTIVATE_MEMBER.getApiName().equals(key)) {
            findViewById(R.id.submitBtn).setEnabled(true);
            dismissDialogs();
            ActivateMemberRes res = (ActivateMemberRes) result;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // At most one origin matches, and each sets its own static flag for the screen
                // that started activation. An origin not listed here sets no flag, but the success
                // dialog still appears.
                if ("IndexActivity_draw_cash"
                        .equals(StaticVariable.activate_come_activity)) {
                    StaticVariable.INDEX_TO_DRAW_CASH = true;
                } else if ("MyAccountActivityPhone"
                        .equals(StaticVariable.activate_come_activity)) {
                    StaticVariable.MY_ACCOUNT_BANGDING_PHONE = true;
                } else if ("MyAccountActivityName"
                        .equals(StaticVariable.activate_come_activity)) {
                    StaticVariable.MY_ACCOUNT_REAL_NAME = true;
                } else if ("IndexActivity_bangding_card"
                        .equals(StaticVariable.activate_come_activity)) {
                    StaticVariable.INDEX_TO_BANGDING_CARD = true;
                } else if ("MyAccountPhone"
                        .equals(StaticVariable.activate_come_activity)) {
                    StaticVariable.MY_ACCOUNT_DEBLOCK_PHONE = true;
                }
                showNextStepDialog(null, getResources().getString(
                        R.string.password_set_successfully));
                EventTracker.trackEvent(this, "App_Activeaccount_Profile");
                CrashLogger.pushContext("App_Findpaymentpassword_Profile");
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(key)) {
            GetSaltRes res = (GetSaltRes) result;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // A successful salt reply starts activation directly, so the progress dialog and
                // the disabled button stay in place. Only failure resets them here.
                requestActivateMember(passwordText
                		, res.getBody().getSalt());
            } else {
                findViewById(R.id.submitBtn).setEnabled(true);
                dismissDialogs();
                showMessageDialog(null, res.head.getMsg());
            }
        }

    }

    private void initCheckBoxes() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
        agreementView.setOnClickListener(this);
        visibleCheckBox.setCheck_box(R.drawable.check_box);
        visibleCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
        // Both check boxes start checked before their listeners are attached.
        visibleCheckBox.setChecked(true);
        visibleCheckBox.setCheckListener(new PayPasswordVisibilityListener(
                this));

        confirmVisibleCheckBox.setCheck_box(R.drawable.check_box);
        confirmVisibleCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
        confirmVisibleCheckBox.setChecked(true);
        confirmVisibleCheckBox
                .setCheckListener(new PayPasswordSubmitEnabler(this));
    }

    private void requestActivateMember(String password,String salt) {
        showProgressDialog(getResources().getString(
                R.string.set_pay_password_wait));
        NetworkProxy np = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType",
                ApiMethod.ACTIVATE_MEMBER.getApiName());
        // Only the output of CryptoUtil.encrypt with the server salt goes into the parameters; the
        // typed text is not sent on its own.
        params.put("payPasswd", CryptoUtil.encrypt(password,salt));

        np.execute(getResources().getString(R.string.service_platform),
                ApiMethod.ACTIVATE_MEMBER.getApiName(), params,
                ActivateMemberRes.class);
    }

    private void showNextStepDialog(final String title, String message) {
        NoticeDialog nd = new NoticeDialog(this);
        nd.setTitleText(title);
        nd.setMessage(message);
        nd.setPositiveListener(new PayPasswordNextClickListener(
                PayPasswordSetActivity.this));
        // The cancel listener is only attached outside the transfer flow.
        if (recvTransfer == null) {
            nd.setCancelListener(new PayPasswordCancelListener(this));
        }

        nd.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 10003:
            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null
                        && b.getString("backActivity").equals(
                                "TradingRecordActivity")) {
                    alertMessage = b.getString("alert");
                    this.resultCode = b.getInt("code");
                    returnToCaller();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitBtn:
            passwordText = passwordInput.getText();
            String validation = Validator.checkPasswordStrength(passwordText);
            // Validator returns "true" when the password passes. Any other string is the message
            // shown to the user.
            if (!"true".equals(validation)) {
                showMessageDialog(null,
                        validation);
            } else {
                // Disabling the button prevents a second submission while the salt and activation
                // requests are running.
                findViewById(R.id.submitBtn).setEnabled(false);
            // Asks for the salt; the GET_SALT reply continues in onOperationResult.
            requestSalt(getString(R.string.set_pay_password_wait));
            }

            break;
        case R.id.agreame_ment:
            Intent intent = new Intent(PayPasswordSetActivity.this,
                    HelpActivity.class);
            // Opens HelpActivity with type 1 and the agreement title to show the agreement text.
            intent.putExtra("type", 1);
            intent.putExtra("title", getString(R.string.agreame_ment));
            startActivity(intent);
            break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        loginInfo = (LoginRes.Body) intent.getSerializableExtra("login_info");
        setContentView(R.layout.pay_password_set_activity);
        passwordNoteView = (TextView) findViewById(R.id.passwordNote);
        titleNoteView = (TextView) findViewById(R.id.titleNote);
        visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChk);
        confirmVisibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChA);
        passwordInput = (InputText) findViewById(R.id.payPassword);
        agreementView = (TextView) findViewById(R.id.agreame_ment);
        // These keys, including "orderid" and "wbNickeName", are the ones
        // OrderDetailActivity.goToPasswordActivity writes.
        counterParty = intent.getStringExtra("counterParty");
        orderId = intent.getStringExtra("orderid");
        wbNickName = intent.getStringExtra("wbNickeName");
        amount = intent.getStringExtra("amount");
        recvTransfer = intent.getStringExtra("recvTransfer");
        needSecretCode = intent.getIntExtra("needSecretCode", 10);
        // The transfer flow replaces both notes with a greeting that names the user and the
        // counterparty.
        if (recvTransfer != null) {// 收钱
            passwordNoteView.setText(wbNickName + " , "
                    + getString(R.string.Welcome_micro_blog_Wallet) + " , "
                    + getString(R.string.you_lingqu) + counterParty
                    + getString(R.string.give_you_tranfer)
                    + getString(R.string.ensure_safety_8_20_password));
            titleNoteView.setText(getString(R.string.Welcome_micro_blog_Wallet));
        }

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        LogUtils.logError("display.getWidth()", display.getWidth() + "");
        // Narrow screens get different agreement text sizes: a width of 480 qualifies, 481 does
        // not.
        if (display.getWidth() <= 480) {
            PkPassFiles.setAgreementTextSizes(PayPasswordSetActivity.this);
        }
        initCheckBoxes();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // returnToCaller sets the result and finishes, and the key is then still passed to the
            // default handling.
            returnToCaller();
        }
        return super.onKeyDown(keyCode, event);
    }

}
