/*
 * Runs when a card's flip animation ends and reports the card position to the parent handler as
 * message 10001. When the flipper reports side 0, it shows the back bar and sets arg2 to 1.
 * Otherwise it hides the bar and sets arg2 to 0.
 */
package unnamed;

import android.os.Message;
import android.view.animation.Animation;

class MembershipFlipListener implements FlipListener {

	final MembershipCard owner;

	MembershipFlipListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onFlipEnd(Animation animation) {

		Message message = new Message();
		message.what = 10001;
		message.arg1 = owner.cardData.position;//保存被翻转的位置
		LogUtils.logError("", "card.position" +owner.cardData.position);
		if (owner.flipper.getSide() == 0) {
			owner.cardViews.reverseSuspensionBar.show();
			message.arg2 = 1;
		} else {
			owner.cardViews.reverseSuspensionBar.hide();
			message.arg2 = 0;
		}
		owner.parentHandler.sendMessage(message);

	}

}
