/*
 * Dialog button that opens the upgrade through the settings activity. It passes along the message
 * string given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.SetingCentreActivity;

public class SetingCentreDialogListener implements DialogInterface.OnClickListener {

	final SetingCentreActivity activity;
	final String message;

	public SetingCentreDialogListener(SetingCentreActivity activity,
			String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SetingCentreActivity.openUpgrade(activity, message);
	}

}
