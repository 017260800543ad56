/*
 * Runs on its own worker thread: it waits about 200 ms, dismisses the choice dialog, and then
 * posts the chosen index in arg1 to the dialog's handler, so the listener runs on the handler's
 * thread.
 */
package unnamed;

import android.os.Message;

class DismissRunnable implements Runnable {
	final SingleChoiceDialog owner;
	final int item;

	DismissRunnable(SingleChoiceDialog owner, int item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
		} catch (Exception e) {
		}
		owner.dialog.dismiss();
		Message msg = new Message();
		msg.arg1 = item;
		owner.handler.sendMessage(msg);
	}
}
