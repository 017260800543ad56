/*
 * First step of recovering the payment password: the user enters an ID card number, which is
 * checked locally and then sent as a FIND_PAY_PASS_WD_1 request. onClick checks the number and
 * disables the submit button before requestCertCheck starts the call, and onOperationResult and
 * onOperationFinished re-enable it. On success the masked mobile number from the reply goes to
 * FindPayPasswordMsgActivity and this screen finishes.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.findPayPassRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 找回支付密码
 */

public class FindPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    // UI
    private InputText certNoInput;

    // fields
    private String certNo;

    @Override
    public void onOperationResult(String apiName, Object data) {
        // Replies for other API names are ignored here, and their dialogs are not dismissed.
        if (ApiMethod.FIND_PAY_PASS_WD_1.getApiName().equals(apiName)) {
            dismissDialogs();

            findPayPassRes res = (findPayPassRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                Intent intent = new Intent(this, FindPayPasswordMsgActivity.class);
                // The extra key contains a trailing space; FindPayPasswordMsgActivity reads it
                // with the same key, so the two must change together.
                intent.putExtra("maskMobile ", res.getBody().getMaskMobile());
                startActivity(intent);
                // Finishing takes this step off the back stack, so Back from the next step does
                // not return here.
                finish();
            } else {
                findViewById(R.id.submitBtn).setEnabled(true);
                showMessageDialog(null, res.head.getMsg());
            }
        }
    }

    @Override
    public void onOperationFinished(String apiName) {
        // Re-enables submit after any operation, whatever its name or outcome, so a failed request
        // cannot leave the button disabled.
        findViewById(R.id.submitBtn).setEnabled(true);
    }

    public void hideKeyboard() {
        closeSoftInput(certNoInput.getEditText());
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        switch (v.getId()) {
        case R.id.find_pay_password_activity:
            break;
        case R.id.submitBtn:
            // 提交
            certNo = certNoInput.getText();
            // Empty input and an invalid ID card number each show their own message and stop
            // before any request is made.
            if ("".equals(certNo)) {
                showMessageDialog(null, getResources().getString(R.string.enter_your_id_number));
                break;
            }
            if (!Validator.isIdCard(certNo)) {
                showMessageDialog(null, getResources().getString(R.string.activate_account_cer_err));
                break;
            }
            // Disabling the button first keeps a second tap from sending a duplicate request while
            // this one is pending.
            findViewById(R.id.submitBtn).setEnabled(false);
            requestCertCheck();

            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pay_password_activity);

        // 初始化控件
        certNoInput = (InputText) findViewById(R.id.cerNum);

        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.find_pay_password_activity).setOnClickListener(this);
    }

    /**
     * 功能描述: 检查身份证是否合法
     */
    private void requestCertCheck() {
        // 显示对话框
        showProgressDialog(getResources().getString(R.string.check_cer_wait));

        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.FIND_PAY_PASS_WD_1.getApiName());
        // certNo holds the value checked in onClick, which is why it is a field rather than a
        // parameter.
        params.put("certNo", certNo);
        proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.FIND_PAY_PASS_WD_1.getApiName(),
                params, findPayPassRes.class);
    }
}
