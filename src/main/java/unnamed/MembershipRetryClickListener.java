/*
 * Retry action on a card whose download failed. It shows the card's loading indicator and sends
 * message 10007 to the parent handler. The message carries the position that refreshCard captured
 * when it created this listener.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class MembershipRetryClickListener implements View.OnClickListener {
	final MembershipCard owner;
	final int position;

	MembershipRetryClickListener(MembershipCard owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.cardViews.load.setVisibility(View.VISIBLE);
		Message message = new Message();
		
		message.arg1 = position;// 点击重试的卡片位置
		message.what = 10007;
		owner.parentHandler.sendMessage(message);

	}

}
