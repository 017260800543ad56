/*
 * Takes a pay password to confirm a deposit refund for the business id passed in the intent.
 * Submit calls requestSalt. The GET_SALT reply turns the password into four salted values in
 * fields, then requestDepositRefund sends them with the business id. A successful refund shows a
 * notice dialog whose listeners receive this activity, and finishWithOrderId closes the screen
 * with the order id as its result.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.DoDepositRefundRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.CryptoUtil;
import unnamed.DepositRefundClickListener;
import unnamed.DepositRefundViewClickListener;
import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;

public class DepositRefundActivity extends BaseActivity implements View.OnClickListener {

    private InputText passwordInput;
    private String payPassword;
    // 加密后的支付密码
    private String encryptedPayPasswd;
    /**
     * Set in the GET_SALT branch and sent by requestDepositRefund. All three are empty strings
     * when the salt reply has an empty xuid.
     */
    private String sinaPayPasswd;
    private String aesPayPasswd;
    private String sinaPayPasswd2;
    /**
     * Read from the "business_id" extra in onCreate and exposed by the static getter to code that
     * holds an activity reference.
     */
    private String businessId;

    public static String getBusinessId(DepositRefundActivity activity) {
        return activity.businessId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_refund_activity);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        passwordInput = (InputText) findViewById(R.id.passwordInput);
        TextView userNameTV = (TextView) findViewById(R.id.userName);
        userNameTV.setText(getIntent().getStringExtra("user_name"));
        TextView amount = (TextView) findViewById(R.id.amount);
        // The amount extra is shown as received, followed by the localized currency suffix. It is
        // not parsed or checked here.
        amount.setText(getIntent().getStringExtra("amount") + getResources().getString(R.string.yuan));
        businessId = getIntent().getStringExtra("business_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                // The password is trimmed, so input made only of spaces counts as empty and shows
                // the empty-password message.
                payPassword = passwordInput.getText().trim();
                if ("".equals(payPassword)) {
                    showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
                } else {
                    // Submit stays disabled through the salt and refund requests.
                    // onOperationFinished and the failure branches enable it again.
                    findViewById(R.id.submitBtn).setEnabled(false);
                    requestSalt(getString(R.string.deposit_refund_apply));
                }
                break;
            default:
                break;
        }
    }

    private void requestDepositRefund(String businessId) {
        // The progress dialog opened here is closed at the start of the DO_DEPOSIT_REFUND branch
        // of onOperationResult.
        showProgressDialog(getResources().getString(R.string.deposit_refund_apply));
        NetworkProxy sendHttpRequestTask = new NetworkProxy(getHandler());
        HashMap<String, String> paramsMap = App.getInstance().buildCommonParams();
        paramsMap.put("operationType", ApiMethod.DO_DEPOSIT_REFUND.getApiName());
        paramsMap.put("businessId", businessId);
        paramsMap.put("payPasswd", encryptedPayPasswd);
        paramsMap.put("sinaPayPasswd", sinaPayPasswd);
        paramsMap.put("aesPayPasswd", aesPayPasswd);
        paramsMap.put("sinaPayPasswd2", sinaPayPasswd2);
        sendHttpRequestTask.execute(getResources().getString(R.string.service_platform),
                ApiMethod.DO_DEPOSIT_REFUND.getApiName(), paramsMap,
                DoDepositRefundRes.class);
    }

    @Override
    public void onOperationFinished(String operationType) {
        // Runs for any operation type, salt or refund alike.
        findViewById(R.id.submitBtn).setEnabled(true);
    }

    @Override
    public void onOperationResult(String operationType, Object response) {
        if (ApiMethod.DO_DEPOSIT_REFUND.getApiName().equals(operationType)) {
            this.dismissDialogs();
            DoDepositRefundRes res = (DoDepositRefundRes) response;
            // On success the button is left disabled and the server's success title and message
            // are shown. The positive and cancel actions go to listener objects that hold this
            // activity.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                NoticeDialog dialog = new NoticeDialog(this);
                dialog.setTitleText(res.getBody().getSuccessTitle());
                dialog.setMessage(res.getBody().getSuccessMsg());
                dialog.setPositiveListener(new DepositRefundClickListener(this));
                dialog.setCancelListener(new DepositRefundViewClickListener(this));
                dialog.show();
            } else {
                findViewById(R.id.submitBtn).setEnabled(true);
                this.showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
            GetSaltRes res = (GetSaltRes) response;
            // With an empty xuid the three extra values are empty strings. Otherwise two come from
            // the password plus a fixed suffix, one with the xuid appended, and one from the
            // password alone. The signed payPasswd is computed either way before the refund is
            // sent.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                String salt = res.getBody().getSalt();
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
                requestDepositRefund(businessId);
            } else {
                // A salt failure closes the dialog and re-enables submit so the user can try
                // again.
                this.dismissDialogs();
                findViewById(R.id.submitBtn).setEnabled(true);
                this.showMessageDialog(null, res.head.getMsg());
            }
        }
    }

    /**
     * Returns RESULT_OK with the order id and a "back_activity" marker naming this screen, then
     * finishes.
     */
    public void finishWithOrderId(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("back_activity", "DepositRefundActivity");
        setResult(RESULT_OK, intent);
        finish();
    }

}
