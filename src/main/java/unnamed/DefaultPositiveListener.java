/*
 * Handles the positive button of the alert from DefaultConfirmDialog.show() by calling the
 * dialog's positive listener, if set, with a new View built from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class DefaultPositiveListener implements DialogInterface.OnClickListener {
    final DefaultConfirmDialog dialog;

    DefaultPositiveListener(DefaultConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(new View(dialog.context));
        }
    }
}
