/*
 * Receives the index carried in arg1 on the thread that created it and passes it, with the
 * dialog's data, to the dialog's selection listener when one is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ChoiceHandler extends Handler {
	final SingleChoiceDialog owner;

	ChoiceHandler(SingleChoiceDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.listener != null) {
			owner.listener.onSelected(owner.data, msg.arg1);
		}
	}
}
