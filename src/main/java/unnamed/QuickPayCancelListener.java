/*
 * Dialog cancel listener that holds the quick pay activity but does nothing when the dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 取消对话框监听器
 */
public class QuickPayCancelListener implements DialogInterface.OnCancelListener{


    final BindingQuickPayCardLastActivity activity;
    public QuickPayCancelListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
