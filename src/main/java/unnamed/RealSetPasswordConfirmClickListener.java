/*
 * Confirm button of a set-password dialog. It passes the head code of the response captured at
 * construction to finishWithResultFor, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.RealSetPasswordActivity;
import com.raltator.mobile.data.WaitReceiveRes;

public class RealSetPasswordConfirmClickListener implements DialogInterface.OnClickListener {

	final RealSetPasswordActivity activity;
	final WaitReceiveRes waitReceiveRes;

	public RealSetPasswordConfirmClickListener(RealSetPasswordActivity activity, WaitReceiveRes waitReceiveRes) {
		this.activity = activity;
		this.waitReceiveRes = waitReceiveRes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RealSetPasswordActivity.finishWithResultFor(activity, waitReceiveRes.head.getCode());
		dialog.dismiss();
	}

}
