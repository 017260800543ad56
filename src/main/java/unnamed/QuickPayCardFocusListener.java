/*
 * Focus listener for the phone field that swaps a prefilled number in and out. On gaining focus it
 * clears the field if it still shows the bound mobile number. On losing focus it puts that number
 * back when the field is empty or only whitespace.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 手机号输入框焦点监听器
 */
public class QuickPayCardFocusListener implements FocusChangeCallback{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayCardFocusListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            if(BindingQuickPayCardLastActivity.getPhoneInput(activity).getText().equals(BindingQuickPayCardLastActivity.getBindedMobile(activity))) {
                BindingQuickPayCardLastActivity.getPhoneInput(activity).setText("");
            }
        }else {
            if("".equals(BindingQuickPayCardLastActivity.getPhoneInput(activity).getText().trim())){
                BindingQuickPayCardLastActivity.getPhoneInput(activity).setText(BindingQuickPayCardLastActivity.getBindedMobile(activity));
            }
        }
    }
}
