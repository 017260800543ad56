/*
 * Confirm callback that calls BindingPhoneActivity.bindMobile for the held activity on click; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.BindingPhoneActivity;

/**
 * 保存手机号监听器
 */
public class BindingPhoneSubmitListener implements ConfirmCallback{

    final BindingPhoneActivity activity;
    public BindingPhoneSubmitListener(BindingPhoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindingPhoneActivity.bindMobile(activity);
    }
}
