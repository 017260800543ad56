/*
 * Dialog button listener that finishes the quick pay activity and then dismisses the dialog,
 * whichever button triggered it.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 退出监听器
 */
public class QuickPayExitDialogListener implements DialogInterface.OnClickListener{

    final BindingQuickPayCardLastActivity activity;
    public QuickPayExitDialogListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
