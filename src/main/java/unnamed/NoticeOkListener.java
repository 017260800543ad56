/*
 * Handles the single button of the alert from NoticeDialog.show() by calling the positive
 * listener, if set, with a new View made from the dialog's context.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class NoticeOkListener implements DialogInterface.OnClickListener {
	final NoticeDialog dialog;

	NoticeOkListener(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (dialog.positiveListener != null) {
			dialog.positiveListener.onClick(new View(dialog.context));
		}
	}
}
