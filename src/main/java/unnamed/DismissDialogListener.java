/*
 * Dialog button listener that dismisses the dialog for any button pressed. The
 * BindingQuickPayCardLastActivity reference it holds is not used here.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.BindingQuickPayCardLastActivity;

/**
 * 关闭对话框监听器
 */
public class DismissDialogListener implements DialogInterface.OnClickListener{

    final BindingQuickPayCardLastActivity activity;
    public DismissDialogListener(BindingQuickPayCardLastActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
