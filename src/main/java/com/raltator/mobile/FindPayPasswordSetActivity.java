/*
 * Third step of recovering the payment password: the user enters a new password, which is checked
 * for strength, encrypted with a salt from the server and sent as a FIND_PAY_PASS_WD_3 request.
 * onClick checks the password and calls requestSalt. The GET_SALT branch of onOperationResult then
 * replaces payPassword with its ciphertext under the returned key and calls requestSetPayPassword.
 * The final reply either shows a NoticeDialog whose positive and cancel actions go to their own
 * listeners, or re-enables submit and shows the server message.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CryptoUtil;
import unnamed.FindPasswordBackListener;
import unnamed.FindPasswordCloseListener;
import unnamed.FindPasswordVisibilityListener;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 找回支付密码 第三步
 */

public class FindPayPasswordSetActivity extends BaseActivity implements View.OnClickListener {

    // UI
    private MyCheckBox visibleCheckBox;
    private InputText newPasswordInput;

    // fields
    private String payPassword;

    /**
     * Exposes the private password field of the given activity to other classes.
     */
    public static InputText getPasswordInput(FindPayPasswordSetActivity activity) {
        return activity.newPasswordInput;
    }

    private void showAlert(String title, String message) {
        NoticeDialog dialog = new NoticeDialog(this);

        dialog.setTitleText(title);
        dialog.setMessage(message);
        // The positive and cancel actions use separate listeners, both bound to this activity.
        dialog.setPositiveListener(new FindPasswordCloseListener(
                FindPayPasswordSetActivity.this));
        dialog.setCancelListener(new FindPasswordBackListener(
                FindPayPasswordSetActivity.this));
        dialog.show();
    }

    private void initViews() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.find_pay_password_set_activity).setOnClickListener(this);
        visibleCheckBox.setCheck_box(R.drawable.check_box);
        visibleCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
        // The box starts checked, and changes to its state go to FindPasswordVisibilityListener.
        visibleCheckBox.setChecked(true);
        visibleCheckBox.setCheckListener(new FindPasswordVisibilityListener(this));
    }

    @Override
    public void onOperationResult(String apiName, Object data) {
        if (ApiMethod.FIND_PAY_PASS_WD_3.getApiName().equals(apiName)) {
            dismissDialogs();

            NoBodyRes res = (NoBodyRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                showAlert(null, getResources().getString(R.string.retrieve_payment_password_success));
            } else {
                findViewById(R.id.submitBtn).setEnabled(true);
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(apiName)) {
            GetSaltRes res = (GetSaltRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // The salt value from the reply is used as the encryption key.
                String aesKey = res.getBody().getSalt();
                // 密码加密
                payPassword = CryptoUtil.encrypt(payPassword, aesKey);
                // On this success path dialogs are not dismissed, so any progress dialog stays up
                // until the FIND_PAY_PASS_WD_3 reply dismisses it.
                requestSetPayPassword();
            } else {
                findViewById(R.id.submitBtn).setEnabled(true);
                dismissDialogs();
                showMessageDialog(null, res.head.getMsg());
            }
        }

    }

    @Override
    public void onOperationFinished(String apiName) {
        // Runs for any apiName, so submit is re-enabled after the salt request as well as after
        // the final one.
        findViewById(R.id.submitBtn).setEnabled(true);
    }

    public void hideKeyboard() {
        closeSoftInput(newPasswordInput.getEditText());
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
        case R.id.find_pay_password_set_activity:
            break;
        case R.id.submitBtn:
            payPassword = newPasswordInput.getText();

            // 验证密码
            String str = Validator.checkPasswordStrength(payPassword);
            if (!"true".equals(str)) {
                showMessageDialog(null, str);
                break;
            }
            // Disabled to block repeat submits until a reply or onOperationFinished re-enables it.
            findViewById(R.id.submitBtn).setEnabled(false);
            requestSalt(getString(R.string.set_pay_password_wait));
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pay_password_set_activity);
        // 初始化控件
        visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChk);
        newPasswordInput = (InputText) findViewById(R.id.newPassword);
        // initViews needs visibleCheckBox to be found already, so it runs after the findViewById
        // calls.
        initViews();
    }

    /**
     * 功能描述: 设置支付密码
     */
    private void requestSetPayPassword() {

        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.FIND_PAY_PASS_WD_3.getApiName());
        // payPassword here is already the encrypted form set in the GET_SALT branch.
        params.put("payPasswd", payPassword);
        proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.FIND_PAY_PASS_WD_3.getApiName(),
                params, NoBodyRes.class);
    }

}
