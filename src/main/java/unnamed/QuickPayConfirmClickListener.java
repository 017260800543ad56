package unnamed;

import android.view.View;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 确认监听器
 */
public class QuickPayConfirmClickListener implements ConfirmCallback{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayConfirmClickListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Confirming delegates to startBindMobile on the activity, and the clicked view is not
        // inspected.
        BindingQuickPayCardLastActivity.startBindMobile(activity);
    }
}
