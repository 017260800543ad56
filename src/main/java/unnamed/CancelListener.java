/*
 * Negative action of MembershipCard's delete confirmation, and clicking it does nothing.
 */
package unnamed;

import android.view.View;

class CancelListener implements CancelCallback {
	final MembershipCard owner;

	CancelListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

	}
}
