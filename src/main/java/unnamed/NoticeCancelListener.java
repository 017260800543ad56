/*
 * When the alert built by NoticeDialog is cancelled, calls the dialog's cancel listener, if set,
 * with a new View made from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class NoticeCancelListener implements DialogInterface.OnCancelListener {
	final NoticeDialog dialog;

	NoticeCancelListener(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(new View(dialog.context));
		}
	}
}
