/*
 * Confirm button of a dialog on the phone/password binding screen. It starts the mobile binding
 * through the activity, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.RealNamePhonePasswordBingdingAcriviry;

public class RealNamePhonePasswordConfirmClickListener implements DialogInterface.OnClickListener {

	final RealNamePhonePasswordBingdingAcriviry activity;

	public RealNamePhonePasswordConfirmClickListener(RealNamePhonePasswordBingdingAcriviry activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RealNamePhonePasswordBingdingAcriviry.startBindMobile(activity);
		dialog.dismiss();
	}

}
