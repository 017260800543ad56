/*
 * Cancel button of the upgrade dialog. It proceeds with auto-login instead of upgrading, then
 * records the upgrade-cancel event with the event tracker and the crash log context.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaAuthorizeCancelDialogListener implements DialogInterface.OnClickListener {

	final SinaAuthorizeActivity activity;

	public SinaAuthorizeCancelDialogListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.autoLogin();
		EventTracker.trackEvent(activity, "App_Upgradecancel_Index");
		CrashLogger.pushContext("App_Upgradecancel_Index");
	}

}
