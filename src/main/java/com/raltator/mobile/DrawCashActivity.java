/*
 * Withdraws an entered amount to one of the user's cards. A DrawCashRes.Body passed as the "data"
 * extra supplies the card list, balance, limits and arrival time. A card picker dialog is given a
 * listener holding this activity, and the static accessors expose the selected index, card data
 * and bank button to such code. Submit checks the amount against the balance and limits, then
 * calls requestSalt. The GET_SALT reply derives four password values, after which requestDrawCash
 * sends them with the amount and the chosen card. The withdrawal reply either opens a phone
 * security check or shows a success notice.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.DoDrawCashRes;
import com.raltator.mobile.data.DrawCashRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;

import java.util.HashMap;

import unnamed.CardSelectItems;
import unnamed.CryptoUtil;
import unnamed.DrawCashCardSelectListener;
import unnamed.DrawCashCloseListener;
import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.ResultCode;
import unnamed.SingleChoiceDialog;

public class DrawCashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must hold at least one card: onCreate shows cardList entry 0, and requestDrawCash reads the
     * entry at selectedCardIndex.
     */
    private DrawCashRes.Body drawCashInfo;
    private String amount;
    private InputText payPasswordInput;
    private InputText amountInput;
    /**
     * Index into drawCashInfo.cardList. It starts at 0 and is read by requestDrawCash to fill
     * bankCode and cardId.
     */
    private int selectedCardIndex;
    private String payPassword;
    // 加密后的支付密码
    private String encryptedPayPasswd;
    private String sinaPayPasswd;
    private String aesPayPasswd;
    private String sinaPayPasswd2;
    private Button selectBankButton;

    public static int getSelectedCardIndex(DrawCashActivity activity) {
        return activity.selectedCardIndex;
    }

    /**
     * Returns the value just stored, so the call can be used inline.
     */
    public static int setSelectedCardIndex(DrawCashActivity activity, int selectedCardIndex) {
        activity.selectedCardIndex = selectedCardIndex;
        return selectedCardIndex;
    }

    public static DrawCashRes.Body getDrawCashInfo(DrawCashActivity activity) {
        return activity.drawCashInfo;
    }

    public static Button getSelectBankButton(DrawCashActivity activity) {
        return activity.selectBankButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_cash_activity);
        Intent intent = getIntent();
        drawCashInfo = (DrawCashRes.Body) intent.getSerializableExtra("data");
        findViewById(R.id.selectBank).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.draw_cash_activity).setOnClickListener(this);
        amountInput = (InputText) findViewById(R.id.sum);
        payPasswordInput = (InputText) findViewById(R.id.payPassword);
        selectBankButton = (Button) findViewById(R.id.selectBank);
        // The first card is shown as the default choice, matching selectedCardIndex being set to 0
        // below.
        selectBankButton.setText(drawCashInfo.cardList.get(0).getShowInfo());
        TextView dateTxt = (TextView) findViewById(R.id.dateTxt);
        dateTxt.setText(drawCashInfo.getToAccountTime());
        TextView remainTimes = (TextView) findViewById(R.id.remainTimes);
        // count is shown as the remaining times. The quota and balance strings are shown unchanged
        // and are only parsed as numbers on submit.
        remainTimes.setText(String.valueOf(drawCashInfo.count));
        TextView limitSum = (TextView) findViewById(R.id.limitSum);
        limitSum.setText(drawCashInfo.getQuota());
        TextView availableSum = (TextView) findViewById(R.id.availableSum);
        availableSum.setText(drawCashInfo.getBalance());
        selectedCardIndex = 0;
    }

    @Override
    public void onClick(View v) {
        closeSoftInputs();
        // Clicks do nothing when no card data arrived with the intent.
        if (drawCashInfo != null) {
            switch (v.getId()) {
            case R.id.selectBank:
                CardSelectItems items = new CardSelectItems(drawCashInfo.cardList);
                // The picker opens with the current card preselected.
                items.setSelectedItem(selectedCardIndex);
                SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(this, items);
                singleChoiceDialog.setListener(new DrawCashCardSelectListener(this));
                singleChoiceDialog.show();
                break;
            case R.id.submitBtn:
             amount = amountInput.getText().trim();
              payPassword = payPasswordInput.getText().trim();
                // Checks run in order and stop at the first failure. For amount "12.345" the dot
                // is at index 2 and the length is 6, so 6 - 2 = 4 > 3 rejects it. For "12.34" the
                // result is 3, so it passes; at most two decimals are allowed.
                if ("".equals(amount)) {
                    this.showMessageDialog(null, getResources().getString(R.string.draw_cash_amount_empty));
                } else if (!isNumber(amount)) {
                    this.showMessageDialog(null, getResources().getString(R.string.draw_cash_format_err));
                } else if (Double.parseDouble(amount) <= 0) {
                    this.showMessageDialog(null, getResources().getString(R.string.draw_cash_less_zero));
                } else if (amount.contains(".") && amount.length() - amount.indexOf(".") > 3) {
                    this.showMessageDialog(null, getResources().getString(R.string.draw_cash_format_err));
                } else if (Double.parseDouble(drawCashInfo.getBalance()) - Double.parseDouble(amount) < 0) {
                    this.showMessageDialog(null, getResources().getString(R.string.not_exceed_amount_available));
                } else if (Double.parseDouble(amount) - Double.parseDouble(drawCashInfo.getMinQuota()) < 0) {
                    this.showMessageDialog(null, getResources().getString(R.string.withdrawal_not_less_than)
                            + drawCashInfo.getMinQuota() + getResources().getString(R.string.yuan));
                } else if (Double.parseDouble(amount) - Double.parseDouble(drawCashInfo.getQuota()) > 0) {
                    this.showMessageDialog(null, getResources().getString(R.string.amount_exceed_the_quota)
                            + drawCashInfo.getQuota() + getResources().getString(R.string.yuan_please_input_again));
                } else if ("".equals(payPassword)) {
                    this.showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
                } else {
                    // Submit stays disabled while the salt and withdrawal requests run.
                    // onOperationFinished and the failure branches enable it again.
                    findViewById(R.id.submitBtn).setEnabled(false);
                    requestSalt(getString(R.string.draw_cash_apply_note));

                }

                break;
            default:
                break;
            }
        }
    }

    /**
     * Reports whether Double.parseDouble accepts the string, turning its NumberFormatException
     * into false.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void requestDrawCash() {
        // Must run after the GET_SALT branch has filled the password fields. The fee is always
        // sent as "0", and the bank code and card id come from the card at selectedCardIndex.
        NetworkProxy sendHttpRequestTask = new NetworkProxy(getHandler());
        HashMap<String, String> paramsMap = App.getInstance().buildCommonParams();
        paramsMap.put("operationType", ApiMethod.DO_WITH_DRAW.getApiName());
        paramsMap.put("withdrawAmount", amount);
        paramsMap.put("withdrawFee", "0");
        paramsMap.put("bankCode", drawCashInfo.cardList.get(selectedCardIndex).getBankCode());
        paramsMap.put("payPasswd", encryptedPayPasswd);
        paramsMap.put("sinaPayPasswd", sinaPayPasswd);
        paramsMap.put("aesPayPasswd", aesPayPasswd);
        paramsMap.put("sinaPayPasswd2", sinaPayPasswd2);
        paramsMap.put("cardId", drawCashInfo.cardList.get(selectedCardIndex).getCardId());
        sendHttpRequestTask.execute(getResources().getString(R.string.service_platform),
                ApiMethod.DO_WITH_DRAW.getApiName(), paramsMap,
                DoDrawCashRes.class);
    }

    /**
     * 关闭软键盘
     */
    public void closeSoftInputs() {
        // Hides the keyboard for both inputs. It is called at the start of every click.
        closeSoftInput(payPasswordInput.getEditText());
        closeSoftInput(amountInput.getEditText());
    }

    @Override
    public void onOperationFinished(String operationType) {
        // Runs for any operation type, salt or withdrawal.
        findViewById(R.id.submitBtn).setEnabled(true);

    }

    @Override
    public void onOperationResult(String operationType, Object response) {
        if (ApiMethod.DO_WITH_DRAW.getApiName().equals(operationType)) {
            this.dismissDialogs();
            DoDrawCashRes res = (DoDrawCashRes) response;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // When the reply asks for a security check with product "Mobile", the title and
                // bound phone are put in StaticVariable fields before SafetyPhoneCheckActivity is
                // started. Any other product starts nothing and shows no dialog.
                if (res.getBody().needValidSecurityProduct == 1) {
                    if ("Mobile".equals(res.getBody().getSecurityProduct())) {
                        StaticVariable.safetyPhoneCheckTitle = getResources().getString(R.string.withdrawals_bank_card);
                        StaticVariable.safetyPhoneNum = res.getBody().getBindedMobile();
                        Intent intent = new Intent(this,
                                SafetyPhoneCheckActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // With no security check, the success title and message come from the reply,
                    // and the positive action goes to a listener holding this activity.
                    NoticeDialog dialog = new NoticeDialog(this);
                    dialog.setTitleText(res.getBody().getSuccessTitle());
                    dialog.setMessage(res.getBody().getSuccessMsg());
                    dialog.setPositiveListener(new DrawCashCloseListener(this));
                    dialog.show();
                }
            } else {
                // A failed withdrawal re-enables submit and shows the server message.
                findViewById(R.id.submitBtn).setEnabled(true);
                this.showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_SALT.getApiName().equals(operationType)) {
            GetSaltRes res = (GetSaltRes) response;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                String salt = res.getBody().getSalt();
                // With an empty xuid the three extra values are empty strings. Otherwise two come
                // from the password plus a fixed suffix, one with the xuid appended, and one from
                // the password alone. The signed payPasswd is computed either way, and then the
                // withdrawal is sent.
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
                requestDrawCash();
            } else {
                // A salt failure closes the dialog and re-enables submit for another try.
                this.dismissDialogs();
                findViewById(R.id.submitBtn).setEnabled(true);
                this.showMessageDialog(null, res.head.getMsg());
            }
        }

    }

}
