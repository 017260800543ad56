/*
 * Dialog button listener that only dismisses the dialog, for any button; the stored
 * ContainerActivity reference is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.ContainerActivity;

public class ContainerDismissListener implements DialogInterface.OnClickListener{


    final ContainerActivity activity;
    public ContainerDismissListener(ContainerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
