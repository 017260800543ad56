/*
 * Opens the file with a view intent typed as an Android package archive, so the system installer
 * handles it. NEW_TASK starts the installer in its own task.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer.
 */
public class ApkInstaller {
	public static void install(File file, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
