/*
 * Forwards a tap on a row of the single-choice list to SingleChoiceDialog.selectItem, passing the
 * tapped row index as which.
 */
package unnamed;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final SingleChoiceDialog owner;

	ChoiceClickListener(SingleChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectItem(which);
	}
}
