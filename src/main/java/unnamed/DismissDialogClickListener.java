/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.RealNamePhonePasswordBingdingAcriviry;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final RealNamePhonePasswordBingdingAcriviry activity;

	public DismissDialogClickListener(RealNamePhonePasswordBingdingAcriviry activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
