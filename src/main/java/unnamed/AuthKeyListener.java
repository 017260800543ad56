/*
 * Listens for keys on the progress dialog. Back, on its key-down event only, reports a cancel to
 * the listener, closes the auth dialog and consumes the key. Every other key passes through
 * unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the page-loading progress dialog cancels the whole authorization.
 */
class AuthKeyListener implements DialogInterface.OnKeyListener {
	final AuthDialog dialog;

	AuthKeyListener(AuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.listener.onCancel();
			dialog.cancelAndDismiss();
			return true;
		}
		return false;
	}
}
