/*
 * Handles the negative button of the alert built by ConfirmDialog.show() by calling the dialog's
 * negative callback, if set, with a fresh View made from its context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmNegativeListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.negativeListener != null) {
			dialog.negativeListener.onClick(new View(dialog.context));
		}
	}
}
