/*
 * Positive action of the delete confirmation. It sends message 10003 to the card's parent handler,
 * with the card position in arg1 and the card's root view in obj.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class MembershipDeleteConfirmListener implements ConfirmCallback {
	final MembershipCard owner;

	MembershipDeleteConfirmListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 10003;
		message.arg1 = owner.cardData.position;
		message.obj = owner.cardView;
		owner.parentHandler.sendMessage(message);
	}
}
