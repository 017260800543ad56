/*
 * Lets the user repay a virtual credit card. onCreate reads the VirtualCreditCard from the
 * "virtualCreditCard" extra and fills the debt field. The submit button validates the amount, and
 * requestDeposit sends a CREDIT_DEPOSIT request. onOperationResult turns a successful reply into
 * an OrderInfo handed to startPayment. creditCard is set in onCreate and read again when the
 * deposit is sent, so showDebt and the click handler depend on onCreate running first.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.data.VirtualCreditCard;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.CheckUtil;
import unnamed.NetworkProxy;
import unnamed.OperationType;
import unnamed.ResultCode;
import unnamed.TotalDebtClickListener;

public class CreditPayActivity extends BaseActivity implements View.OnClickListener {
    private VirtualCreditCard creditCard;
    private InputText totalDebtInput, payNumInput;

    /**
     * Shows the debt read-only and uses it as the suggested amount. An empty or non-positive debt
     * displays "0.00" with hint "10". A debt of "250.00" displays as is, with hint "250.00".
     */
    private void showDebt(String dept) {
        totalDebtInput = (InputText) findViewById(R.id.totalDebtInput);
        totalDebtInput.setBtnClickListener(new TotalDebtClickListener(this));

        payNumInput = (InputText) findViewById(R.id.payNumInput);

        totalDebtInput.setText(dept);
        totalDebtInput.updateEnabled(false);

        if ("".equals(dept) || Double.parseDouble(dept) <= 0) {
            payNumInput.setHitValue("10");
            totalDebtInput.setText("0.00");
        } else {
            payNumInput.setHitValue(dept);
        }

        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    private void requestDeposit(String num) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        NetworkProxy connectionTask = new NetworkProxy(getHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().buildCommonParams();
        loginParamsMap.put("operationType", OperationType.CREDIT_DEPOSIT.getValue());
        loginParamsMap.put("amount", num);
        loginParamsMap.put("cardId", creditCard.getCardId());

        connectionTask.execute(getResources().getString(R.string.service_platform), OperationType.CREDIT_DEPOSIT.getValue(), loginParamsMap,
                PayRecordRes.class);
    }

    @Override
    public void onOperationResult(String request, Object result) {
        // Dismisses the progress dialog shown by requestDeposit before any reply is handled,
        // whatever its outcome.
        dismissDialogs();

        if (OperationType.CREDIT_DEPOSIT.getValue().equals(request)) {
            PayRecordRes response = (PayRecordRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // Only the signed message and business id from the reply go into the order, and
                // type is fixed at 3 for this flow.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.signMsg = response.getBody().getSignMsg();
                orderInfo.bizId = response.getBody().getBizId();
                orderInfo.type = 3;

                startPayment(orderInfo);

            } else {
                showMessageDialog(null, response.head.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            String payNum = payNumInput.getText().trim();
            // An empty field falls back to the hint set in showDebt, so submitting without typing
            // pays the suggested amount.
            if ("".equals(payNumInput.getText())) {
                payNum = payNumInput.getEditText().getHint().toString();
            }
            if ("".equals(payNum)) {
                showMessageDialog(null, getString(R.string.credit_pay_num_less_note));
            } else if (!CheckUtil.isAmount(payNum)) {
                showMessageDialog(null, getString(R.string.amount_format_err));
            } else {
                // Amounts below 1 get the same note as an empty value. "0.5" gives -0.5 and shows
                // the dialog, while "1" passes.
                if (Double.parseDouble(payNum) - 1 < 0) {
                    showMessageDialog(null, getString(R.string.credit_pay_num_less_note));
                } else {
                    requestDeposit(payNum);
                }
            }
        }
    }

    /**
     * Static accessor that exposes the private card to code outside this class.
     */
    public static VirtualCreditCard getCreditCard(CreditPayActivity activity) {
        return activity.creditCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_pay_activity);

        creditCard = (VirtualCreditCard) getIntent().getSerializableExtra("virtualCreditCard");
        showDebt(creditCard.getDept());

    }
}
