/*
 * Real-name identification screen: it shows a name and certificate number passed in, and either
 * lets the user submit them with the payment password or, when already certified, shows them
 * read-only with the photocopy review status. onClick checks the input and calls requestSalt. The
 * GET_SALT branch of onOperationResult derives several encoded forms of the password from the
 * returned key and calls requestRealName. A successful REAL_NAME reply either opens
 * ShowBarcodeActivity when the screen was opened with the PAMENT flag, or returns the masked name
 * and number to the caller through finishWithResult. Photocopy upload runs in
 * UploadPhotocopyActivity for result, and onActivityResult updates the status from its reply.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.RealNameRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.data.StaticVariable;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CryptoUtil;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 实名认证
 */
public class IdentifyNameActivity extends BaseActivity implements
        View.OnClickListener {

    private InputText realNameInput, certNoInput, payPasswordInput;
    /**
     * payPassword is the plain input; the other four password fields are derived from it in the
     * GET_SALT branch and read only by requestRealName.
     */
    private String realName, certNo, payPassword, encryptedPayPassword,
            sinaPayPassword, aesPayPassword, sinaPayPassword2;
    /**
     * Values as received in the intent, used to let an unchanged name or number through without
     * checking it again.
     */
    private String originalRealName, originalCertNo;
    /**
     * 1 means already certified, which switches the screen to read-only; the intent default is 0.
     */
    private int certified;
    private boolean justIdentify;
    /**
     * Photocopy status: -1 shows only the upload row, 1 passed, 2 failed with upload offered, and
     * any other value, including the default -2, means under verification.
     */
    private int szfStatus;
    /**
     * Set only after a successful REAL_NAME reply; it decides whether finishWithResult includes
     * real_name.
     */
    private boolean hasRealName = false;
    private boolean fromPayment = false;

    private void refreshView() {
        TextView noteView = (TextView) (findViewById(R.id.note));
        // justIdentify only changes the text of the note.
        if (justIdentify) {
            noteView.setText(getResources().getString(
                    R.string.real_name_identity_card_number));
        } else {
            noteView.setText(getResources().getString(
                    R.string.real_name_set_pay_password_verify));
        }
        realNameInput.setText(realName);
        certNoInput.setText(certNo);
        // For a certified user, submit, password and note are hidden and both inputs are locked,
        // leaving only the status view.
        if (certified == 1) {
            findViewById(R.id.submitBtn).setVisibility(View.GONE);
            payPasswordInput.setVisibility(View.GONE);
            realNameInput.updateEnabled(false);
            certNoInput.updateEnabled(false);
            findViewById(R.id.note).setVisibility(View.GONE);

            findViewById(R.id.szfStatusL).setVisibility(View.VISIBLE);
            TextView szfStatusT = (TextView) findViewById(R.id.szfStatus);
            // Unlike the same switch in onActivityResult, the branches here never hide the upload
            // row; only -1 and 2 show it, and otherwise it keeps its layout state.
            if (szfStatus == -1) {
                findViewById(R.id.szfStatusL).setVisibility(View.GONE);
                findViewById(R.id.uploadPhotocopyL).setVisibility(View.VISIBLE);
            } else if (szfStatus == 1) {
                szfStatusT.setText(getResources().getString(R.string.through));
            } else if (szfStatus == 2) {
                szfStatusT.setText(getResources().getString(
                        R.string.verification_failed));
                findViewById(R.id.uploadPhotocopyL).setVisibility(View.VISIBLE);
            } else {
                szfStatusT.setText(getResources()
                        .getString(R.string.verification));
            }
        }
    }

    /**
     * 添加或修改实名信息
     */
    private void requestRealName() {
        showProgressDialog(getResources().getString(R.string.real_name_wait));
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REAL_NAME.getApiName());
        params.put("trueName", realName);
        params.put("certNo", certNo);
        // encryptedPayPassword is the CryptoUtil.sign result, not the plain input.
        params.put("payPasswd", encryptedPayPassword);// 支付密码
        params.put("sinaPayPasswd", sinaPayPassword);
        params.put("aesPayPasswd", aesPayPassword);
        params.put("sinaPayPasswd2", sinaPayPassword2);

        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.REAL_NAME.getApiName(), params, RealNameRes.class);
    }

    public void hideKeyboard() {
        closeSoftInput(realNameInput.getEditText());
        closeSoftInput(certNoInput.getEditText());
        closeSoftInput(payPasswordInput.getEditText());
    }

    @Override
    public void onOperationFinished(String apiName) {
        findViewById(R.id.submitBtn).setEnabled(true);
    }

    @Override
    public void onOperationResult(String apiName, Object data) {

        if (ApiMethod.REAL_NAME.getApiName().equals(apiName)) {
            dismissDialogs();
            RealNameRes res = (RealNameRes) data;

            // Re-enabled before the outcome check, so the button is usable again after both
            // success and failure.
            findViewById(R.id.submitBtn).setEnabled(true);
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // The payment path finishes without calling setResult, so no result data reaches
                // the caller from this branch.
                if (fromPayment) {
                    Intent intent = new Intent();
                    intent.setClass(IdentifyNameActivity.this,
                            ShowBarcodeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The stored values become the masked forms from the reply, and those are what
                    // finishWithResult returns.
                    realName = res.getBody().getMaskTrueName();
                    certNo = res.getBody().getMaskCertNo();
                    hasRealName = true;
                    finishWithResult();
                }
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(apiName)) {
            GetSaltRes res = (GetSaltRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                String aesKey = res.getBody().getSalt();
                // With an empty xuid the three extra password fields are sent as empty strings;
                // otherwise each is derived from payPassword and the key.
                if ("".equals(res.getBody().getXuid())) {
                    sinaPayPassword = "";
                    aesPayPassword = "";
                    sinaPayPassword2 = "";
                } else {
                    sinaPayPassword2 = CryptoUtil.decrypt(payPassword + "SYSTEM_SALT_PLACEHOLDER", aesKey);
                    sinaPayPassword = CryptoUtil.decrypt(payPassword + "SYSTEM_SALT_PLACEHOLDER" + res.getBody().getXuid(),
                            aesKey);
                    aesPayPassword = CryptoUtil.encrypt(payPassword, aesKey);
                }

                // Computed in both cases, so payPasswd is always sent.
                encryptedPayPassword = CryptoUtil.sign(payPassword, aesKey);
                requestRealName();
            } else {
                // On a failed salt reply the flow stops here and REAL_NAME is never sent.
                findViewById(R.id.submitBtn).setEnabled(true);
                dismissDialogs();
                showMessageDialog(null, res.head.getMsg());
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard for all three inputs first, so a tap on the root layout
        // dismisses input.
        hideKeyboard();
        Intent intent = null;
        switch (v.getId()) {
        case R.id.identify_name_activity:
            break;

        case R.id.uploadPhotocopyBtn:
            intent = new Intent(this, UploadPhotocopyActivity.class);
            // onActivityResult handles this request code and checks the back_activity tag of the
            // reply.
            startActivityForResult(intent, StaticVariable.IDENTIFY_NAME_REQUEST_CODE);
            break;

        // 处理身份证或者使用认证的代码
        case R.id.submitBtn:
            realName = realNameInput.getText();
            certNo = certNoInput.getText();
            payPassword = payPasswordInput.getText();

            // 验证
            // 若不想修改真实性名
            if (!"".equals(originalRealName)
                    && originalRealName.equals(realName)) {

            } else {
                if ("".equals(realName)) {
                    showMessageDialog(
                            null,
                            getResources().getString(
                                    R.string.activate_account_name_empty));
                    break;
                }
                if (!Validator.isValidRealName(realName)) {
                    showMessageDialog(
                            null,
                            getResources().getString(
                                    R.string.name_error_please_input_again));
                    break;
                }
            }
            // 若不想修改证件号
            if (!"".equals(originalCertNo) && originalCertNo.equals(certNo)) {

            } else {
                if ("".equals(certNo)) {
                    showMessageDialog(null,
                            getResources().getString(R.string.enter_your_id_number));
                    break;
                }
                if (!Validator.isIdCard(certNo)) {
                    showMessageDialog(null,
                            getResources().getString(R.string.cer_num_err));
                    break;
                }
            }

            // 验证密码
            if (!Validator.isNotEmpty(payPassword)) {
                showMessageDialog(null, getResources()
                        .getString(R.string.pay_password_empty));
                break;
            }

            findViewById(R.id.submitBtn).setEnabled(false);

            // Submit stays disabled until a reply or onOperationFinished re-enables it.
            requestSalt(getString(R.string.real_name_wait));
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_name_activity);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.identify_name_activity).setOnClickListener(this);
        findViewById(R.id.uploadPhotocopyBtn).setOnClickListener(this);

        realNameInput = (InputText) findViewById(R.id.realName);
        certNoInput = (InputText) findViewById(R.id.cerNum);
        payPasswordInput = (InputText) findViewById(R.id.payPassword);

        // Intent extras: cer_num and real_name fill the inputs, certified and sfz_status drive
        // refreshView, just_identify picks the note, and PAMENT selects the path after success.
        certNo = getIntent().getStringExtra("cer_num");

        certified = getIntent().getIntExtra("certified", 0);
        realName = getIntent().getStringExtra("real_name");
        szfStatus = getIntent().getIntExtra("sfz_status", -2);
        justIdentify = getIntent().getBooleanExtra("just_identify", false);
        fromPayment = getIntent().getBooleanExtra("PAMENT", false);
        // Captured before any edit, so onClick can tell whether the user changed them.
        originalRealName = realName;
        originalCertNo = certNo;

        refreshView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed and turned into finishWithResult, so the caller receives RESULT_OK with
        // the current status and number even without a submit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void finishWithResult() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        // real_name is added only after a successful submit, while sfz_status, cer_num and the
        // back_activity tag are always sent.
        if (hasRealName) {
            returnIntent.putExtra("real_name", realName);
        }
        returnIntent.putExtra("sfz_status", szfStatus);
        returnIntent.putExtra("cer_num", certNo);
        returnIntent.putExtra("back_activity", "IdentifyNameActivity");
        returnIntent.putExtras(bundle);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extra;
        String backActivity;
        switch (requestCode) {
        case StaticVariable.IDENTIFY_NAME_REQUEST_CODE:
            if (data != null) {
                extra = data.getExtras();
                if (extra != null) {
                    backActivity = extra.getString("back_activity");
                    // Replies are told apart by their back_activity tag.
                    if ("UploadPhotocopyActivity".equals(backActivity)) {
                        // If sfz_status is missing, the current value is kept because it is passed
                        // as the default.
                        szfStatus = extra.getInt("sfz_status", szfStatus);
                        TextView szfStatusT = (TextView) findViewById(R.id.szfStatus);

                        // Same mapping as refreshView, but each branch sets both rows; for
                        // example, status 0 shows the verification text and hides the upload row.
                        if (szfStatus == -1) {
                            findViewById(R.id.szfStatusL).setVisibility(
                                    View.GONE);
                            findViewById(R.id.uploadPhotocopyL).setVisibility(
                                    View.VISIBLE);

                        } else if (szfStatus == 1) {
                            szfStatusT.setText(getResources().getString(
                                    R.string.through));
                            findViewById(R.id.szfStatusL).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.uploadPhotocopyL).setVisibility(
                                    View.GONE);

                        } else if (szfStatus == 2) {
                            szfStatusT
                                    .setText(getResources().getString(
                                            R.string.verification_failed));
                            findViewById(R.id.szfStatusL).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.uploadPhotocopyL).setVisibility(
                                    View.VISIBLE);
                        } else {
                            szfStatusT
                                    .setText(getResources().getString(
                                            R.string.verification));
                            findViewById(R.id.szfStatusL).setVisibility(
                                    View.VISIBLE);
                            findViewById(R.id.uploadPhotocopyL).setVisibility(
                                    View.GONE);
                        }
                    } else if ("IdentifyNameSuccActivity"
                            .equals(backActivity)) {
                        szfStatus = extra
                                .getInt("sfz_status", szfStatus);
                        // A reply tagged IdentifyNameSuccActivity passes its status straight on to
                        // this screen's caller.
                        finishWithResult();
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
