/*
 * Dialog button handler with an empty onClick, so pressing the button runs no action from this
 * code.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.SetingCentreActivity;

public class SetingCentreEmptyDialogListener implements DialogInterface.OnClickListener {

	final SetingCentreActivity activity;

	public SetingCentreEmptyDialogListener(SetingCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
