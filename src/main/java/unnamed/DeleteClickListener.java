/*
 * Delete action on a coupon card's bar: onHide asks CouponCardView to show its delete dialog,
 * while onShow does nothing.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements ViewActionListener {
	final CouponCardView owner;

	DeleteClickListener(CouponCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(View v) {

	}

	@Override
	public void onHide(View v) {
		owner.showDeleteDialog();

	}
}
