/*
 * Pays the owner of a payment code, identified by the "token" extra. onCreate sends a
 * VCARD_CHEXK_ORDER check at once, and a successful reply fills in the payee's profile views.
 * Submit reads the typed amount and opens a confirmation dialog whose listeners get this activity.
 * A CONFIRM_VCARD_ORDER request made through confirmOrder returns signing data that is handed to
 * startPayment. The SDK result then closes this screen, sending the user to the index screen when
 * the result has no type.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.FixedAmountQrCodeRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.PaymentCancelListener;
import unnamed.PaymentConfirmListener;
import unnamed.ResultCode;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    private TextView nickNameView;
    private TextView addressView;
    private TextView attentionView;
    private TextView fansView;
    private NetworkImageView avatarView;
    private String wbNickName;
    /**
     * Null until the check reply succeeds; bindViews and getQrCodeInfo depend on it being set.
     */
    private FixedAmountQrCodeRes qrCodeInfo;
    private Button submitButton;
    private EditText amountInput;
    private String amountText;
    private RelativeLayout amountLayout;
    
    private EditText inputText;//输入金额
    /**
     * Sent both with the check in onCreate and with the confirmation, tying the two requests to
     * the same code.
     */
    private String token;

    // Accessors used by the confirm dialog listeners.
    public static String getToken(PaymentActivity activity) {
        return activity.token;
    }

    public static FixedAmountQrCodeRes getQrCodeInfo(PaymentActivity activity) {
        return activity.qrCodeInfo;
    }

    public static void confirmOrder(PaymentActivity activity, String token, String amount) {
         activity.requestConfirmOrder(token, amount);
    }

    @Override
    public void handleResult(SdkRes result) {
        // The base handling runs first, then the index refresh is requested through the static
        // flag.
        super.handleResult(result);
        if (result.refreshIndex) {
            StaticVariable.INDEX_REFRESH = true;
        }
        if (result.type == null) {
            Intent it = new Intent(this, IndexActivity.class);
            // With CLEAR_TOP, an existing IndexActivity is brought forward and the activities
            // above it are removed.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        }
        finish();
    }

    @Override
    public void onOperationResult(String key, Object result) {
        dismissDialogs();
        if (ApiMethod.CONFIRM_VCARD_ORDER.getApiName().equals(key)) {
            PayRecordRes res = (PayRecordRes) result;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                OrderInfo oi = new OrderInfo();
                oi.signMsg = res.getBody().getSignMsg();
                oi.bizId = res.getBody().getBizId();
                oi.type = 3;
                startPayment(oi);
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.VCARD_CHEXK_ORDER.getApiName().equals(key)) {
            // 收款码的信息（收款人、金额）由平台验证后返回
            FixedAmountQrCodeRes res = (FixedAmountQrCodeRes) result;
            // The platform has verified the payee and amount; the response is kept and the screen
            // is filled from it.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                qrCodeInfo = res;
                bindViews();
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        }
    }

    private void bindViews() {
        nickNameView = (TextView) findViewById(R.id.nickeName);
        addressView = (TextView) findViewById(R.id.userAddress);
        attentionView = (TextView) findViewById(R.id.attentionNumber);
        fansView = (TextView) findViewById(R.id.fansNumber);
        
        
        avatarView = (NetworkImageView) findViewById(R.id.titleIcon);
        amountInput = (EditText)findViewById(R.id.monkeyEditext);
        amountLayout = (RelativeLayout)findViewById(R.id.amountMonkey);        
        wbNickName = qrCodeInfo.getBody().getWbNickName();
        nickNameView.setText(wbNickName);
        // When the response's needIptAmt is "1", the amount box is pre-filled with the amount it
        // returns.
        if ("1".equals(qrCodeInfo.getBody().getNeedIptAmt())) {
            amountInput.setText(qrCodeInfo.getBody().getAmount());
        }
        addressView.setText(qrCodeInfo.getBody().getLocation());
        attentionView.setText(qrCodeInfo.getBody().getFollowCnt());
        fansView.setText(qrCodeInfo.getBody().getFansCnt());
        // The avatar is loaded from the image address in the response.
        avatarView.loadImage(qrCodeInfo.getBody().getWbImg());
        
    }

    /**
     * The confirm listener reaches this through the static confirmOrder. On success,
     * onOperationResult turns the PayRecordRes into an OrderInfo for startPayment.
     */
    private void requestConfirmOrder(String token, String amount) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy np = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType",
                ApiMethod.CONFIRM_VCARD_ORDER.getApiName());
        params.put("token", token);
        params.put("amount", amount);
        np.execute(getResources().getString(R.string.service_platform),
                ApiMethod.CONFIRM_VCARD_ORDER.getApiName(), params,
                PayRecordRes.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitBtn:
            // The amount is read from inputText, which is bound in onCreate, then placed in the
            // confirmation message.
            amountText=inputText.getEditableText().toString();
            showConfirmDialog();
            break;

        }
    }

    private void showConfirmDialog() {
        // The message is built by concatenation: prefix, payee nickname, middle text, the typed
        // amount, then the closing text.
        String message = getString(R.string.weibo_tranfer) + wbNickName
                + getString(R.string.payment_month) + amountText
                + getString(R.string.payment_sure);
        NoticeDialog nd = new NoticeDialog(this);
        nd.setTitleText((String) null);
        nd.setMessage(message);
        nd.setPositiveListener(new PaymentConfirmListener(this, nd));
        nd.setOnCancelListener(new PaymentCancelListener(this, nd));
        nd.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        submitButton = (Button) findViewById(R.id.submitBtn);
        inputText=(EditText) findViewById(R.id.editText);
        
        submitButton.setOnClickListener(this);
        token = getIntent().getStringExtra("token");
        // The progress dialog stays open until onOperationResult dismisses it when the check reply
        // arrives.
        showProgressDialog(getResources().getString(R.string.wait_note));
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.VCARD_CHEXK_ORDER.getApiName());
        params.put("token", token);
        new NetworkProxy(getHandler()).execute(getResources().getString(R.string.service_platform),
                ApiMethod.VCARD_CHEXK_ORDER.getApiName(), params, FixedAmountQrCodeRes.class);
    }
}
