/*
 * Upgrade confirm button, same as the dialog variant. It downloads the APK from the URL stored at
 * construction and records the upgrade-confirm event in both logs.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaAuthorizeConfirmListener implements DialogInterface.OnClickListener {

	final SinaAuthorizeActivity activity;
	final String text;

	public SinaAuthorizeConfirmListener(SinaAuthorizeActivity activity, String url) {
		this.activity = activity;
		this.text = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// begin load
		SinaAuthorizeActivity.downloadApkFor(activity, text);
		EventTracker.trackEvent(activity, "App_Upgradeconfirm_Index");
		CrashLogger.pushContext("App_Upgradeconfirm_Index");
	}

}
