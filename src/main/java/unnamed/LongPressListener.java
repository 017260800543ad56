/*
 * Set on a membership card's back suspension bar: onHide asks the card to confirm deletion, while
 * onShow does nothing.
 */
package unnamed;

import android.view.View;

class LongPressListener implements ViewActionListener {
	final MembershipCard owner;

	LongPressListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(View v) {

	}

	@Override
	public void onHide(View v) {

		owner.confirmDelete();

	}
}
