/*
 * Handles the positive button of the alert built by ConfirmDialog.show() by calling the dialog's
 * positive callback, if set, with a fresh View made from its context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmPositiveListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.positiveListener != null) {
			dialog.positiveListener.onClick(new View(dialog.context));
		}
	}
}
