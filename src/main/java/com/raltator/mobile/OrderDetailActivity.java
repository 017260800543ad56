/*
 * Shows one trading record passed in the launching Intent and offers the single action that record
 * allows: recalling a transfer, receiving a transfer or paying. bindViews and onClick apply the
 * same tests on canRefund, canPay and the sub-category, so the button label and the action always
 * match. Revocation and pay-record lookups go out through NetworkProxy, and their replies come
 * back in onOperationResult under the API name. Receiving a transfer first goes through a password
 * activity chosen by memberStatus, whose result is handled in onActivityResult. Static flags carry
 * state between this screen and other activities.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.data.RecordListRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.WaitReceiveRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.OrderCancelListener;
import unnamed.OrderConfirmListener;
import unnamed.OrderRetryListener;
import unnamed.ResultCode;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private Button submitButton;
    private String alertMessage;
    private RelativeLayout orderNameLayout;
    private RelativeLayout counterPartyLayout;
    private RelativeLayout amountLayout;
    private RelativeLayout transferReasonsLayout;
    private RelativeLayout orderStatusLayout;
    private RelativeLayout orderTypeLayout;
    private RelativeLayout orderIdLayout;
    private RelativeLayout orderTimeLayout;
    private RelativeLayout feeLayout;
    private TextView orderNameView;
    private TextView counterPartyView;
    private TextView amountView;
    private TextView transferReasonsView;
    private TextView orderStatusView;
    private TextView orderTypeView;
    private TextView orderIdView;
    private TextView orderTimeView;
    private TextView signView;
    private TextView feeView;
    /**
     * The record being shown, read from the "tradings" extra in onCreate; every view and action
     * depends on it, so it must be set before bindViews runs.
     */
    private RecordListRes.ConsumeRecord record;
    private String wbNickName;
    /**
     * Picks the next screen in goToPasswordActivity: 1 opens AnhaoInputActivity and 0 opens
     * PayPasswordSetActivity. It becomes 1 after that activity returns with
     * PayPasswordSetActivity.passwordActivated set.
     */
    private int  memberStatus;    
    private int certified;
    private int needSecretCode;
    private String recvTransfer;
    private LoginRes.Body loginInfo;
    /**
     * Static, so it outlives this instance; it is set to true once the payment SDK result has been
     * handled.
     */
    public static boolean sdkFinished = false;

    // Accessors used by the dialog listeners.
    public static Button getSubmitButton(OrderDetailActivity activity) {
        return activity.submitButton;
    }

    public static String getAlertMessage(OrderDetailActivity activity) {
        return activity.alertMessage;
    }

    public static void callFinishWithResult(OrderDetailActivity activity, int code, String alert) {
        activity.finishWithResult(code, alert);
    }

    public static void revokeTransfer(OrderDetailActivity activity, String orderId) {
        activity.requestRevokeTransfer(orderId);
    }

    @Override
    public void handleResult(SdkRes result) {
        // The refresh request is stored in a static flag before finishing, because this activity
        // will be gone by the time the index screen could read it.
        if (result.refreshIndex) {
            StaticVariable.INDEX_REFRESH = true;
        }
        sdkFinished = true;
        finish();
        super.handleResult(result);
    }

    /**
     * Ends this screen with RESULT_OK and a bundle holding "code", "alert" and "backActivity".
     * PayPasswordSetActivity.onActivityResult reads those same keys and only accepts the bundle
     * when backActivity equals "TradingRecordActivity".
     */
    private void finishWithResult(int code, String alert) {
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putInt("code", code);
        b.putString("alert", alert);
        b.putString("backActivity", "TradingRecordActivity");
        data.putExtras(b);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onOperationResult(String key, Object result) {
        // Dismisses the progress dialog first, so it closes on success and on failure alike.
        dismissDialogs();
        if (ApiMethod.REVOKE_TRANSFER.getApiName().equals(key)) {
            WaitReceiveRes res = (WaitReceiveRes) result;
            // Code 1818 takes the same path as success. showRevokeResult then shows the head
            // message instead of the body alert.
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()
                    || res.head.getCode() == 1818) {
                showRevokeResult(res);
            } else {
                showMessageDialog(null, res.head.getMsg());
                // On failure the submit button is enabled again, so the user can retry after
                // reading the message.
                submitButton.setEnabled(true);
            }
        } else if (ApiMethod.REQUEST_PAY_RECORD.getApiName().equals(key)) {
            PayRecordRes res = (PayRecordRes) result;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                OrderInfo oi = new OrderInfo();
                oi.signMsg = res.getBody().getSignMsg();
                oi.bizId = res.getBody().getBizId();
                // The pay-record reply is repackaged as an OrderInfo with its signed message and
                // business id, then passed to startPayment.
                oi.type = 3;
                startPayment(oi);
            } else {
                showMessageDialog(null, res.head.getMsg());
                submitButton.setEnabled(true);
            }
        }
    }

    private void showRevokeResult(WaitReceiveRes result) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(getResources().getString(R.string.remind));
        // Kept in a field rather than a local, because getAlertMessage exposes it to
        // OrderRetryListener after this method returns.
        alertMessage = result.getBody().getAlert();
        if (result.head.getCode() == 1818) {
            alertMessage = result.head.getMsg();
        }
        build.setMessage(alertMessage);
        build.setPositiveButton(
                getResources().getString(R.string.sure),
                new OrderRetryListener(OrderDetailActivity.this, result));
        AlertDialog ad = build.create();
        ad.show();
    }

    private void setFieldValue(String value, TextView valueView,
            RelativeLayout rLayout) {
        // Null and "" both hide the whole row (label and value), so the screen never shows a label
        // with an empty value. For example, a null fee hides feeLayout.
        if (value != null && !"".equals(value)) {
            // Views are compared by identity: only the amount and fee views get the currency
            // suffix. For example, "12.50" in amountView shows as "12.50" followed by the
            // R.string.yuan text.
            if (amountView==valueView||feeView==valueView) {
                valueView.setText(value +getString(R.string.yuan));
            }else{
                valueView.setText(value );   
            }
              
        } else {
            rLayout.setVisibility(View.GONE);
        }
    }

    private void showWithdrawDialog(final String orderId, String counterParty) {
        // The prompt is built by concatenation: the confirmation prefix, then the counterparty,
        // then the transfer suffix.
        String message = getResources().getString(R.string.sure_withdraw)
                + counterParty
                + getResources().getString(R.string.transfer_accounts);
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle(getResources().getString(R.string.remind));
        build.setMessage(message);
        // Confirming hands the order id to OrderConfirmListener. Canceling goes to
        // OrderCancelListener, which only receives this activity.
        build.setPositiveButton(getResources().getString(R.string.sure),
                new OrderConfirmListener(this, orderId));
        build.setNegativeButton(getResources().getString(R.string.cancel),
                new OrderCancelListener(this));
        AlertDialog ad = build.create();
        ad.show();
    }

    private void bindViews() {
        submitButton = (Button) findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        orderNameLayout = (RelativeLayout) findViewById(R.id.orderNameR);
        amountLayout = (RelativeLayout) findViewById(R.id.amountR);
        orderStatusLayout = (RelativeLayout) findViewById(R.id.orderStatusR);
        orderTypeLayout = (RelativeLayout) findViewById(R.id.orderTypeR);
        orderIdLayout = (RelativeLayout) findViewById(R.id.orderIdR);
        orderTimeLayout = (RelativeLayout) findViewById(R.id.orderTimeR);
        counterPartyLayout = (RelativeLayout) findViewById(R.id.counterPartyR);
        transferReasonsLayout = (RelativeLayout) findViewById(R.id.transferReasons);
        feeLayout = (RelativeLayout) findViewById(R.id.feeR);
        signView = (TextView) findViewById(R.id.sign);
        orderNameView = (TextView) findViewById(R.id.orderNameValue);
        counterPartyView = (TextView) findViewById(R.id.counterPartyValue);
        amountView = (TextView) findViewById(R.id.amountValue);
        orderTypeView = (TextView) findViewById(R.id.orderTypeValue);
        orderIdView = (TextView) findViewById(R.id.orderIdValue);
        orderTimeView = (TextView) findViewById(R.id.orderTimeValue);
        orderStatusView = (TextView) findViewById(R.id.orderStatusValue);
        feeView = (TextView)findViewById(R.id.feeValue);
        transferReasonsView = (TextView) findViewById(R.id.transferReasonsValue);
        // Each field goes through setFieldValue, so rows with missing data are collapsed in the
        // order listed here.
        setFieldValue(record.getAmount(), amountView, amountLayout);
        setFieldValue(record.getOrderId(), orderIdView, orderIdLayout);
        setFieldValue(record.getOrderType(), orderTypeView, orderTypeLayout);
        setFieldValue(record.getOrderTime(), orderTimeView, orderTimeLayout);
        setFieldValue(record.getOrderName(), orderNameView, orderNameLayout);
        setFieldValue(record.getOrderStatus(), orderStatusView,
                orderStatusLayout);
        setFieldValue(record.getCounterParty(), counterPartyView,
                counterPartyLayout);
        setFieldValue(record.getFee(), feeView, feeLayout);
        setFieldValue(record.getReason(), transferReasonsView,
                transferReasonsLayout);
        signView.setText(record.getAmountSymbol());
        // The sign gets one fixed colour for "-" and another for "+"; any other symbol keeps the
        // layout's colour.
        if ("-".equals(record.getAmountSymbol())) {
            signView.setTextColor(0xFF3A7F00);

        } else if ("+".equals(record.getAmountSymbol())) {
            signView.setTextColor(0xFFB50F00);
        }
        // A refundable TRANSFER_AND_FOUND record takes priority and gets the recall label. Only
        // otherwise does canPay choose between the receive and pay labels. When neither test
        // holds, the button keeps its visibility from the layout. onClick repeats these exact
        // tests, so changes must be made in both places.
        if (record.canRefund == 1
                && record.getSubCategory().equals("TRANSFER_AND_FOUND")) {
            submitButton.setText(getString(R.string.recall));
            orderStatusView.setTextColor(0xFF6BB2D1);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            if (record.canPay == 1) {
                if (record.getSubCategory().equals("TRANSFER_AND_FOUND")) {
                    submitButton.setText(getString(R.string.immediately_receive));
                } else {
                    submitButton.setText(getString(R.string.go_pay));
                }
                orderStatusView.setTextColor(0xFF6BB2D1);
                submitButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 10003 is the request code used by goToPasswordActivity.
        case 10003:
            if (PayPasswordSetActivity.passwordActivated) {
                // After a password has been set, the next tap on receive goes straight to
                // AnhaoInputActivity instead of the password setup screen.
                memberStatus = 1;            
            }
            if (AnhaoInputActivity.transferReceived) {
                // Once the transfer has been received, this detail screen has nothing left to act
                // on, so it closes.
                finish();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.submitBtn:
            // The action taken depends on the same conditions that chose the button label in
            // bindViews: recall shows a confirmation first, receive goes through a password
            // screen, and pay asks the server for a pay record.
            if (record.canRefund == 1
                    && record.getSubCategory().equals("TRANSFER_AND_FOUND")) {
                showWithdrawDialog(record.getOrderId(),
                        record.getCounterParty());
            } else {
                if (record.canPay == 1) {
                    if (record.getSubCategory().equals("TRANSFER_AND_FOUND")) {
                        goToPasswordActivity();
                    } else {
                        requestPayRecord(record.getOrderId());
                    }
                }
            }
            break;
        }
    }

    private void goToPasswordActivity() {
        Intent intent = new Intent();
        // Only memberStatus 1 or 0 sets a target class; any other value leaves the Intent's class
        // unset.
        if (memberStatus==1) {
            intent.setClass(this, AnhaoInputActivity.class);
        }else if(memberStatus==0){
            intent.setClass(this, PayPasswordSetActivity.class);
        }
            // The extra keys, including the "wbNickeName" spelling, match what
            // PayPasswordSetActivity.onCreate reads.
            intent.putExtra("orderid",record.getOrderId());
            intent.putExtra("wbNickeName", wbNickName);
            intent.putExtra("amount", record.getAmount());
            intent.putExtra("counterParty", record.getCounterParty());
            intent.putExtra("needSecretCode",needSecretCode );
            // The extra is the literal string "recvTransfer", not the field. The receiver only
            // checks it for null, so this always starts the transfer-receiving flow there.
            intent.putExtra("recvTransfer", "recvTransfer");
            startActivityForResult(intent, 10003);
         
    }
    /**
     * Called through the static revokeTransfer by the confirm listener. The API name passed to
     * execute is the key onOperationResult checks, and the reply is parsed as a WaitReceiveRes.
     */
    private void requestRevokeTransfer(String orderId) {
        showProgressDialog(getResources().getString(R.string.transfering));
        NetworkProxy np = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REVOKE_TRANSFER.getApiName());
        params.put("orderId", orderId);
        np.execute(getResources().getString(R.string.service_platform),
                ApiMethod.REVOKE_TRANSFER.getApiName(), params,
                WaitReceiveRes.class);
    }

    /**
     * Requests signing data for a payment. A successful PayRecordRes reply leads to startPayment
     * in onOperationResult.
     */
    private void requestPayRecord(String orderId) {
        showProgressDialog(getResources().getString(R.string.wait_sdk_note));
        NetworkProxy np = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType",
                ApiMethod.REQUEST_PAY_RECORD.getApiName());
        params.put("orderId", orderId);
        np.execute(getResources().getString(R.string.service_platform),
                ApiMethod.REQUEST_PAY_RECORD.getApiName(), params,
                PayRecordRes.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        Intent intent = getIntent();
        record = (RecordListRes.ConsumeRecord) intent
                .getSerializableExtra("tradings");
        wbNickName = intent.getStringExtra("wbNickeName");
        // 10 is the default when the extra is missing; certified is stored but nothing here reads
        // it.
        certified= intent.getIntExtra("certified", 10);
        memberStatus = intent.getIntExtra("memberStatus", 10);
        // needSecretCode comes from the record, not from an Intent extra, and is later forwarded
        // to the password screen.
        needSecretCode = record.needSecretCode;
        recvTransfer = intent.getStringExtra("recvTransfer");
        loginInfo = (LoginRes.Body) intent.getSerializableExtra("login_info");
        // Runs last, because it reads record and the fields set above.
        bindViews();
    }
}
