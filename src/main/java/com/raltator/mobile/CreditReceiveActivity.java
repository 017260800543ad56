/*
 * Activates a virtual credit account and shapes the form to the member's state. onCreate binds the
 * views, stores the "cardId" extra and starts a CHECK_MEMBER_STATUS query; its reply sets
 * memberStatusBody, and applyMemberStatus shows the rows that state needs. The get-code button
 * validates the phone, starts the countdown and requests an SMS code. Submit validates the inputs
 * and either requests a salt, whose reply calls submitActivation, or calls submitActivation
 * directly. The ACTIVATE_CREDIT_ACCT reply opens CreditReceiveSuccActivity on success, or on
 * failure may rewrite memberStatusBody and redraw the form.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.ActivateCreditAcctRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.MemberStatusRes;
import com.raltator.mobile.data.MyInputType;
import com.raltator.mobile.data.ValidSmsCodeRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.OperationType;
import unnamed.CryptoUtil;
import unnamed.ResultCode;
import unnamed.ServiceCheckListener;
import unnamed.TreatyHelper;
import unnamed.Validator;
import unnamed.VisibleCheckListener;

public class CreditReceiveActivity extends BaseActivity implements View.OnClickListener, CountdownListener {

    private InputText phoneInput;
    private InputText smsCodeInput;
    private InputText payPasswordInput;

    private MyCheckBox visibleChk;
    private MyCheckBox serviceChk;

    private String cardId;

    private CountdownTimer countDownTimer;
    private Button getCodeBtn;
    private TextView countNum;

    /**
     * Set only by a successful member-status reply and changed after a failed activation. onClick
     * and submitActivation read it, so submitting depends on that reply having arrived.
     */
    private MemberStatusRes.Body memberStatusBody;
    private boolean codeSent = false;
    /**
     * Static, so every instance shares it; it is set true after any activation reply, successful
     * or not.
     */
    public static boolean activated = false;

    /**
     * Captured on submit and kept until the salt reply arrives, because in that case
     * submitActivation runs from onOperationResult rather than from onClick.
     */
    private String smsCode, payPassword;

    /**
     * Static accessors exposing private views to code outside this class.
     */
    public static InputText getPayPasswordInput(CreditReceiveActivity activity) {
        return activity.payPasswordInput;
    }

    public static MyCheckBox getServiceChk(CreditReceiveActivity activity) {
        return activity.serviceChk;
    }

    /**
     * Rebuilds the form from the hideAllNotes baseline on each call. With memberStatus 0 and
     * mobileBinded 0 it shows the password, visibility and service rows plus the phone rows, and
     * hides the card image. With 1 and 0 it shows a masked password field and the phone rows,
     * hides the image, and the last block hides the treaty link and visibility row and shows the
     * service row. With 1 and 1, only the last block runs and the image stays visible.
     */
    private void applyMemberStatus(MemberStatusRes.Body body) {
        hideAllNotes();
        if (body.memberStatus == 0) {
            findViewById(R.id.passWdNote).setVisibility(View.VISIBLE);
            payPasswordInput.setVisibility(View.VISIBLE);
            findViewById(R.id.visibleChkL).setVisibility(View.VISIBLE);
            findViewById(R.id.serviceChkL).setVisibility(View.VISIBLE);
        } else if (body.memberStatus == 1 && body.mobileBinded == 0) {
            payPasswordInput.setInputType(MyInputType.textPassword.getType());
            payPasswordInput.setVisibility(View.VISIBLE);
        }
        if (body.mobileBinded == 0) {
            findViewById(R.id.bindingPhoneNote).setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.VISIBLE);
            findViewById(R.id.inPutCodeL).setVisibility(View.VISIBLE);
        }
        
        if(body.memberStatus == 0 || body.mobileBinded == 0){
        	findViewById(R.id.creditCardImg).setVisibility(View.GONE);
            findViewById(R.id.creditOpenNote).setVisibility(View.GONE);
        }
        // With memberStatus 0 and mobileBinded 1 this block still runs, so the visibility row
        // shown above is hidden again.
        if (body.memberStatus == 1 || body.mobileBinded == 1) {
            findViewById(R.id.serviceTreaty).setVisibility(View.GONE);
            findViewById(R.id.visibleChkL).setVisibility(View.GONE);
            findViewById(R.id.serviceChkL).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every conditional row to hidden and the card image and note to visible. This way a
     * second applyMemberStatus after a failed activation starts from the same state as the first.
     */
    private void hideAllNotes() {
        findViewById(R.id.bindingPhoneNote).setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
        findViewById(R.id.passWdNote).setVisibility(View.GONE);
        payPasswordInput.setVisibility(View.GONE);
        findViewById(R.id.visibleChkL).setVisibility(View.GONE);
        findViewById(R.id.serviceChkL).setVisibility(View.GONE);
        findViewById(R.id.creditCardImg).setVisibility(View.VISIBLE);
        findViewById(R.id.creditOpenNote).setVisibility(View.VISIBLE);
    }

    /**
     * The service box starts checked with its own listener; initViews sets visibleChk up the same
     * way but with a VisibleCheckListener.
     */
    private void setupCheckBox(MyCheckBox c) {
        c.setCheck_box(R.drawable.check_box);
        c.setCheck_box_checked(R.drawable.check_box_checked);
        c.setChecked(true);
        c.setCheckListener(new ServiceCheckListener(this));
    }

    /**
     * Builds the ACTIVATE_CREDIT_ACCT request from the memberStatusBody field, not from the
     * memberStatus argument. body is dereferenced only when mobileBinded is 0 or memberStatus is
     * 0, which are exactly the cases where onClick requests a salt first. The direct call with
     * null therefore never reaches it.
     */
    private void submitActivation(String code, String password, MemberStatusRes.Body memberStatus, GetSaltRes.Body body) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy connectionTask = new NetworkProxy(getHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().buildCommonParams();
        loginParamsMap.put("operationType", OperationType.ACTIVATE_CREDIT_ACCT.getValue());
        loginParamsMap.put("cardId", cardId);

        // Unbound mobile: the SMS code is sent, and the password goes out processed with the
        // server salt.
        if (memberStatusBody.mobileBinded == 0) {
            loginParamsMap.put("smsCode", code);
            String salt = body.getSalt();
            if (memberStatusBody.memberStatus == 1) {
                // Existing members with a non-empty xuid also send three extra password forms. Two
                // are built with decrypt over the password plus a fixed suffix, one of them also
                // appending the xuid, and the third uses encrypt. payPasswd is the sign form
                // either way.
                if (!"".equals(body.getXuid())) {
                    String sinaPayPasswd1 = CryptoUtil.decrypt(password + "YOUR_PASSWORD_SALT", salt);
                    String sinaPayPasswd = CryptoUtil.decrypt(password + "YOUR_PASSWORD_SALT" + body.getXuid(), salt);
                    String aesPayPasswd = CryptoUtil.encrypt(password, salt);
                    loginParamsMap.put("sinaPayPasswd", sinaPayPasswd);
                    loginParamsMap.put("aesPayPasswd", aesPayPasswd);
                    loginParamsMap.put("sinaPayPasswd2", sinaPayPasswd1);
                }
                String payPasswd = CryptoUtil.sign(password, salt);
                loginParamsMap.put("payPasswd", payPasswd);
            } else {
                String payPasswd = CryptoUtil.encrypt(password, salt);
                loginParamsMap.put("payPasswd", payPasswd);
            }
        } else {
            if (memberStatusBody.memberStatus == 0) {
                loginParamsMap.put("payPasswd", CryptoUtil.encrypt(password, body.getSalt()));
            }
        }
        connectionTask.execute(getResources().getString(R.string.service_platform), OperationType.ACTIVATE_CREDIT_ACCT.getValue(), loginParamsMap,
                ActivateCreditAcctRes.class);

    }

    private void initViews() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.getCodeBtn).setOnClickListener(this);
        findViewById(R.id.serviceTreaty).setOnClickListener(this);
        findViewById(R.id.creditTreaty).setOnClickListener(this);

        getCodeBtn.setOnClickListener(this);

        // 60 is also the value that onFinish and the failed-activation path write back into
        // countNum when resetting the countdown display.
        countDownTimer = new CountdownTimer(60);
        countDownTimer.setListener(this);

        visibleChk.setCheck_box(R.drawable.check_box);
        visibleChk.setCheck_box_checked(R.drawable.check_box_checked);
        visibleChk.setChecked(true);
        visibleChk.setCheckListener(new VisibleCheckListener(this));

        setupCheckBox(serviceChk);

    }

    private void requestSmsCode(String num) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy connectionTask = new NetworkProxy(getHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().buildCommonParams();
        loginParamsMap.put("operationType", OperationType.SEND_RECV_CREDIT_SMSCODE.getValue());
        loginParamsMap.put("bindedMobile", num);
        loginParamsMap.put("cardId", cardId);
        connectionTask.execute(getResources().getString(R.string.service_platform), OperationType.SEND_RECV_CREDIT_SMSCODE.getValue(), loginParamsMap,
                ValidSmsCodeRes.class);

    }

    private void queryMemberStatus() {
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy connectionTask = new NetworkProxy(getHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().buildCommonParams();
        loginParamsMap.put("operationType", ApiMethod.CHECK_MEMBER_STATUS.getApiName());
        connectionTask.execute(getResources().getString(R.string.service_platform), ApiMethod.CHECK_MEMBER_STATUS.getApiName(), loginParamsMap,
                MemberStatusRes.class);
    }

    /**
     * Shows the matching dialog and returns false on empty or invalid input, so callers only test
     * the result.
     */
    private boolean checkPhoneNumber(String num) {
        boolean toCheck = true;
        if ("".equals(num)) {
            showMessageDialog(null, getResources().getString(R.string.enter_mobile_number));
            toCheck = false;
        } else if (!Validator.isPhoneNumber(num)) {
            showMessageDialog(null, getResources().getString(R.string.phone_err));
            toCheck = false;
        }
        return toCheck;
    }

    /**
     * Empty codes and codes rejected by Validator.isSixToEightDigits each get their own message.
     */
    private boolean checkSmsCode(String code) {
        boolean toCheck = true;
        if ("".equals(code)) {
            showMessageDialog(null, getResources().getString(R.string.enter_verification_code));
            toCheck = false;
        } else if (!Validator.isSixToEightDigits(code)) {
            showMessageDialog(null, getResources().getString(R.string.sms_format_err));
            toCheck = false;
        }
        return toCheck;
    }

    /**
     * The countdown calls this with the remaining value, shown as that number followed by the
     * seconds suffix.
     */
    @Override
    public void onTick(int i, int time) {
        countNum.setText(time + getResources().getString(R.string.seconds));
    }

    /**
     * Restores the get-code button when the countdown ends: it hides the countdown row, resets the
     * label to 60 and re-enables the button in dark gray.
     */
    @Override
    public void onFinish() {
        findViewById(R.id.countDownL).setVisibility(View.GONE);
        countNum.setText("60" + getResources().getString(R.string.seconds));
        getCodeBtn.setEnabled(true);
        getCodeBtn.setTextColor(Color.DKGRAY);
    }

    public void hideKeyboard() {
        closeSoftInput(smsCodeInput.getEditText());
        closeSoftInput(payPasswordInput.getEditText());
        closeSoftInput(phoneInput.getEditText());
    }

    @Override
    public void onOperationResult(String request, Object result) {
        // Each branch dismisses the progress dialog itself, except a successful salt reply. That
        // reply leaves it open because submitActivation shows another one, which the activation
        // reply dismisses.
        if (ApiMethod.CHECK_MEMBER_STATUS.getApiName().equals(request)) {
            dismissDialogs();
            MemberStatusRes response = (MemberStatusRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // The form container is made visible only once the status has loaded, since
                // applyMemberStatus decides which rows it holds.
                findViewById(R.id.credit_receive_activity).setVisibility(View.VISIBLE);
                memberStatusBody = response.getBody();
                applyMemberStatus(memberStatusBody);
            } else {
                showMessageDialog(null, response.head.getMsg());
            }
        } else if (OperationType.SEND_RECV_CREDIT_SMSCODE.getValue().equals(request)) {
            dismissDialogs();

            ValidSmsCodeRes response = (ValidSmsCodeRes) result;
            // Success needs no handling here; the countdown started on click keeps running.
            if (response.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) { // 失败
                showMessageDialog(null, response.head.getMsg());
            }

        } else if (ApiMethod.GET_SALT.getApiName().equals(request)) {
            GetSaltRes response = (GetSaltRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) { // 成功
                submitActivation(smsCode, payPassword, memberStatusBody, response.getBody());
            } else {
                dismissDialogs();
                showMessageDialog(null, response.head.getMsg());
            }

        } else if (OperationType.ACTIVATE_CREDIT_ACCT.getValue().equals(request)) {
            dismissDialogs();
            ActivateCreditAcctRes response = (ActivateCreditAcctRes) result;
            activated = true;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) { // 成功
                Intent intent = new Intent(this, CreditReceiveSuccActivity.class);
                intent.putExtra("creditAcct", response.getBody());
                startActivity(intent);
            } else {
                showMessageDialog(null, response.head.getMsg());
                // On failure, the reply's own status strings decide the redraw. A non-zero member
                // status with mobileBinded "0" marks the user as an existing member and resets the
                // countdown so a new code can be requested. A non-zero mobileBinded with certified
                // "0" sets both flags to 1. Any other combination only shows the message.
                if (!"0".equals(response.getBody().getMemberStatus())) {
                    if ("0".equals(response.getBody().getMobileBinded())) {
                        memberStatusBody.memberStatus = 1;
                        findViewById(R.id.countDownL).setVisibility(View.GONE);
                        getCodeBtn.setEnabled(true);
                        countNum.setText("60" + getResources().getString(R.string.seconds));
                        getCodeBtn.setTextColor(Color.DKGRAY);
                        countDownTimer.stop();
                        applyMemberStatus(memberStatusBody);
                    } else if ("0".equals(response.getBody().getCertified())) {
                        memberStatusBody.memberStatus = 1;
                        memberStatusBody.mobileBinded = 1;
                        applyMemberStatus(memberStatusBody);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submitBtn) {
            smsCode = smsCodeInput.getText();
            payPassword = payPasswordInput.getText();
            // The SMS code is checked only when the mobile is unbound, before either password
            // rule. The first failing check shows its dialog and returns.
            if (memberStatusBody.mobileBinded == 0) {
                if (!checkSmsCode(smsCode)) {
                    return;
                }
                // Existing members with an unbound mobile must pass isNotEmpty. New members go
                // through checkPasswordStrength below, which returns "true" or the message to show.
                if (memberStatusBody.memberStatus == 1 && !Validator.isNotEmpty(payPassword)) {
                    showMessageDialog(null, getResources().getString(R.string.pay_password_format_err));
                    return;
                }
            }
            if (memberStatusBody.memberStatus == 0) {
                payPassword = payPasswordInput.getText();
                String res = Validator.checkPasswordStrength(payPassword);
                if (!"true".equals(res)) {
                    showMessageDialog(null, res);
                    return;
                }
            }
            // A salt is needed whenever a password or SMS code will be sent. Its reply arrives as
            // GET_SALT in onOperationResult and continues with the stored smsCode and payPassword.
            // Otherwise the request goes straight out with a null salt body.
            if (memberStatusBody.memberStatus == 0 || memberStatusBody.mobileBinded == 0) {
                requestSalt(getString(R.string.wait_note));
            } else {
                submitActivation(smsCode, payPassword, memberStatusBody, null);
            }

        } else if (id == R.id.getCodeBtn) {
            String phone = phoneInput.getText();
            if (checkPhoneNumber(phone)) {
                // The button stays disabled and grayed while the countdown runs, and submit is
                // enabled only if the service agreement box is still checked.
                findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
                getCodeBtn.setEnabled(false);
                if (serviceChk.isChecked()) {
                    findViewById(R.id.submitBtn).setEnabled(true);
                }
                codeSent = true;
                getCodeBtn.setTextColor(0xff999999);
                countDownTimer.start(1000);
                requestSmsCode(phone);
            }
        } else if (id == R.id.serviceTreaty) {
            TreatyHelper.showServiceTreaty(this);
        } else if (id == R.id.creditTreaty) {
            TreatyHelper.showCreditTreaty(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_receive_activity);

        // Views are bound first because initViews and the status reply's applyMemberStatus read
        // these fields.
        phoneInput = (InputText) findViewById(R.id.phoneInput);
        smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);
        payPasswordInput = (InputText) findViewById(R.id.payPasswordInput);
        visibleChk = (MyCheckBox) findViewById(R.id.visibleChk);
        serviceChk = (MyCheckBox) findViewById(R.id.serviceChk);
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        countNum = (TextView) findViewById(R.id.countNum);

        cardId = getIntent().getStringExtra("cardId");
        queryMemberStatus();  // 查询会员状态

        initViews();

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started from the get-code button before the activity is torn down.
        countDownTimer.stop();
        super.onDestroy();
    }
}
