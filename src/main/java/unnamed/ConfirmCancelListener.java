/*
 * When the alert built by ConfirmDialog is cancelled by the back key or an outside touch, calls
 * the dialog's cancel listener, if set, with a new blank View made from its context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
	final ConfirmDialog dialog;

	ConfirmCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(new View(dialog.context));
		}
	}
}
