/*
 * Refresh action on a coupon card's bar. onHide sends empty message 10004 to the card's parent
 * handler, while onShow does nothing.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements ViewActionListener {
	final CouponCardView owner;

	RefreshClickListener(CouponCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(View v) {

	}

	@Override
	public void onHide(View v) {
		owner.parentHandler.sendEmptyMessage(10004);

	}
}
