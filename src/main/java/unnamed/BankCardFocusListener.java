/*
 * Focus callback tied to a BindingBankCardDetailActivity; it stores the activity but does nothing
 * when the card number field gains or loses focus.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.BindingBankCardDetailActivity;

/**
 * 银行卡号输入框焦点监听器
 */
public class BankCardFocusListener implements FocusChangeCallback{

    final BindingBankCardDetailActivity activity;
    public BankCardFocusListener(BindingBankCardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
    }
}
