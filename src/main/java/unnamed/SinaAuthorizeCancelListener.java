/*
 * When the upgrade dialog is cancelled, for example with back, finishes the authorize activity. It
 * records the same upgrade-cancel event as the cancel button.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaAuthorizeCancelListener implements DialogInterface.OnCancelListener {

	final SinaAuthorizeActivity activity;

	public SinaAuthorizeCancelListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
		EventTracker.trackEvent(activity, "App_Upgradecancel_Index");
		CrashLogger.pushContext("App_Upgradecancel_Index");
	}

}
