/*
 * Handles the negative button of the alert from DefaultConfirmDialog.show() by calling the
 * dialog's negative listener, if set, with a new View built from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class DefaultNegativeListener implements DialogInterface.OnClickListener {
    final DefaultConfirmDialog dialog;

    DefaultNegativeListener(DefaultConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(new View(dialog.context));
        }
    }
}
