/*
 * Robolectric tests, with the main looper paused, for the app's background work: device info sent
 * after a connectivity change, crash logs that CrashLogger writes and a later start uploads over
 * Wi-Fi, the user content provider, and storage checks for the upgrade download and for function
 * packages. Most tests start from AppDriver and its platform server, and they let pending work
 * finish with AppDriver.settle between steps.
 */
package com.raltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;

import com.raltator.mobile.data.AccountInfo;
import com.raltator.mobile.provide.ProviderTool;

import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import platform.DeviceOperations;
import platform.HomeOperations;
import platform.Member;
import unnamed.CrashLogger;
import unnamed.UserPrefs;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundJobsTest {

	@Test
	public void connectivityChangeSendsTheDeviceInfoOnceAndKeepsItsHash() throws Exception {
		AppDriver driver = new AppDriver();
		Application app = RuntimeEnvironment.getApplication();
		// The phone-state permission and a sticky battery broadcast give the device info its
		// inputs; Li-ion is checked later as batteryTech.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager connectivity = shadowOf(manager);
		// Kept so the connection can be restored after the offline sign-in.
		NetworkInfo online = manager.getActiveNetworkInfo();
		// signed in while offline: the sign-in itself collects nothing
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		driver.signIn(driver.member("device"));
		// A baseline count, since only the sends after reconnecting are checked.
		int sent = driver.server.received("saveDeviceInfo").size();

		connectivity.setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.settle();
		List<Map<String, String>> forms = driver.server.received("saveDeviceInfo");
		assertEquals(sent + 1, forms.size());
		Map<String, String> form = forms.get(forms.size() - 1);
		assertEquals("Li-ion", form.get("batteryTech"));
		assertEquals(Build.MODEL, form.get("devModel"));
		assertTrue(form.get("scrResolution").matches("\\d+x\\d+"));
		String hash = UserPrefs.getInstance(app).getInfoHashValue();
		// The stored info hash is a 40-character string.
		assertEquals(40, hash.length());

		// A second change with the same device info must send nothing more, as the stored hash
		// still matches.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppDriver.settle();
		assertEquals(sent + 1, driver.server.received("saveDeviceInfo").size());
	}

	@Test
	public void aCrashIsLoggedAndUploadedOnTheNextStartOnWifi() throws Exception {
		AppDriver driver = new AppDriver();
		// Old logs are removed so that exactly one new file can be counted.
		File[] earlier = CrashLogger.listLogFiles();
		for (int i = 0; earlier != null && i < earlier.length; i++) {
			earlier[i].delete();
		}
		Robolectric.buildActivity(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		// Captured before settle, which clears the default handler at its end.
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		AppDriver.settle();
		assertTrue(installed instanceof CrashLogger);

		// Reinstalled so the worker thread's exception reaches CrashLogger.
		Thread.setDefaultUncaughtExceptionHandler(installed);
		// CrashLogger ends the process after logging: here the exit is refused so the test can go on
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so only the exit is blocked.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The worker throws with nothing to catch it, so the default handler takes over.
			Thread worker = new Thread(() -> {
				throw new IllegalStateException("后台任务出错");
			});
			worker.start();
			worker.join();
		} finally {
			// Both are removed even if the join fails, so later tests run without them.
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		File[] logs = CrashLogger.listLogFiles();
		// The thrown exception produced one log file.
		assertEquals(1, logs.length);

		// the log waits on a device without Wi-Fi and while Wi-Fi is on but not connected
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Application.CONNECTIVITY_SERVICE);
		// Uploads are counted from here, so earlier ones do not matter.
		int uploaded = DeviceOperations.logs.size();
		AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		// Neither start without a connected Wi-Fi network uploaded the log.
		assertEquals(uploaded, DeviceOperations.logs.size());
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN));
		// A start with Wi-Fi connected uploads exactly one log.
		assertEquals(uploaded + 1, DeviceOperations.logs.size());
		String log = DeviceOperations.logs.get(uploaded);
		assertTrue(log.endsWith("\n"));
		assertTrue(log.contains("后台任务出错"));
		assertTrue(log.contains("\"source\":\"android\""));
		// The uploaded log file is deleted locally.
		assertFalse(logs[0].exists());
	}

	@Test
	public void theUserProviderInsertsListsAndDeletesUsers() {
		// Runs without AppDriver or the platform server.
		ProviderTool tool = new ProviderTool(RuntimeEnvironment.getApplication());
		tool.insertUser("alice", "p1");
		tool.insertUser("bob", "p2");
		// the same account again replaces the earlier row
		tool.insertUser("alice", "p3");
		List<AccountInfo.Account> users = tool.allUser();
		// Two rows remain, and alice keeps first place with the newer password p3.
		assertEquals(2, users.size());
		assertEquals("alice", users.get(0).account);
		assertEquals("p3", users.get(0).password);
		assertEquals("bob", users.get(1).account);

		assertEquals(1, tool.deleteUser(users.get(1).id));
		// Deleting the same id again removes nothing and returns 0.
		assertEquals(0, tool.deleteUser(users.get(1).id));
		assertEquals(1, tool.allUser().size());
	}

	@Test
	public void shortStorageStopsTheApkDownloadAndKeepsFunctionDownloadsInside() throws Exception {
		AppDriver driver = new AppDriver();
		Member m = driver.member("storage");
		// External storage reports 1000 available blocks for the upgrade check.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
		String oldest = driver.server.oldestAllowedVersion, newest = driver.server.newestVersion;
		try {
			// Setting both server versions to 9.0 makes the start offer the forced upgrade.
			driver.server.newestVersion = driver.server.oldestAllowedVersion = "9.0";
			UserPrefs prefs = UserPrefs.getInstance(App.getInstance());
			prefs.setLearnedVer(App.getInstance().getString(R.string.learn_version));
			prefs.setUserUid(m.uid);
			prefs.setToken(m.token);
			prefs.commit();
			// Only the launcher is followed, to the sign-in screen where the upgrade dialog
			// appears.
			Activity signIn = AppDriver.follow(AppDriver.launch(RaltaTorDActivity.class, new Intent(Intent.ACTION_MAIN)));
			// the forced upgrade: accepting finds too little storage
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppDriver.settle();
			// The storage warning shows in the dialog still on screen.
			assertTrue(AppDriver.dialogTexts().contains(signIn.getString(R.string.not_enough_sdk)));
			// No screen is started after the refused download.
			assertNull(shadowOf(signIn).getNextStartedActivity());
		} finally {
			// The server versions are restored, so the later sign-in is not asked to upgrade.
			driver.server.oldestAllowedVersion = oldest;
			driver.server.newestVersion = newest;
		}

		// a function package with less than 1 MB outside: downloaded into the app's own folder and unpacked
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100, 100);
		// The member gets only the newly published function, id 10000009.
		m.apps.clear();
		m.apps.add(HomeOperations.publishFunction(driver.server, "10000009", "生活缴费", "1.2", 3));
		Activity home = driver.signIn(m);
		HomeScreenTest.tile(home, "生活缴费").performClick();
		AppDriver.settle();
		String zipPath = home.getString(R.string.zip_path);
		// The package was unpacked into the app's files folder under pkg_path.
		assertTrue(new File(home.getFilesDir(), home.getString(R.string.pkg_path) + "10000009/Manifest.xml").isFile());
		assertTrue(new File(home.getFilesDir() + zipPath).isDirectory());
		// Nothing was written to external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory() + zipPath).exists());
	}
}
