/*
 * Builds an error-level WPLogInfo template from user, app and device data. It then installs a
 * CrashLogger holding that template as the process-wide default uncaught-exception handler.
 * setupCrashHandler only delegates to installCrashHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.WPLogInfo;

import java.util.Calendar;

public class LogReporter {
	private static Handler workerHandler;
	private static HandlerThread workerThread;

	public static void setupCrashHandler(String tag) {
		installCrashHandler(tag);
	}

	public static void installCrashHandler(String tag) {

		WPLogInfo clientLogInfo;

		clientLogInfo = new WPLogInfo();
		clientLogInfo.level = "error";
		clientLogInfo.uid = UserPrefs.getInstance(App.getInstance()).getUserUid();
		// happenTime and sessionId are both taken at install time, not at crash time, so every
		// report from this process carries the same values.
		clientLogInfo.happenTime = App.getInstance().formatTime(Calendar.getInstance().getTimeInMillis());
		// Concatenates the device identifier with the current milliseconds.
		clientLogInfo.sessionId = App.getInstance().getDeviceIdentify() + Calendar.getInstance().getTimeInMillis();
		clientLogInfo.source = "android";

		clientLogInfo.clientInfo = new WPLogInfo.ClientInfo();

		clientLogInfo.clientInfo.cpuFrequency = SystemInfo.getCpuHardware();
		clientLogInfo.clientInfo.cpuModel = SystemInfo.getCpuModel();
		clientLogInfo.clientInfo.cpuUsage = "";
		clientLogInfo.clientInfo.deviceBrand = android.os.Build.BRAND;
		clientLogInfo.clientInfo.deviceType = android.os.Build.MODEL;

		clientLogInfo.clientInfo.deviceNetworkType = String.valueOf(NetworkInfoHelper.getNetworkType());
		clientLogInfo.clientInfo.freeMemory = SystemInfo.getAvailMemory();
		clientLogInfo.clientInfo.usedMemory = SystemInfo.getTotalMemory();
		clientLogInfo.clientInfo.room = android.os.Build.VERSION.INCREMENTAL;
		clientLogInfo.clientInfo.clientVersion = App.getInstance().getResources().getString(R.string.version);

		// Starts a HandlerThread named after tag and binds its looper to workerHandler; each call
		// starts another thread.
		workerThread = new HandlerThread(tag);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
		// Must run after the template is filled, because CrashLogger keeps that object and
		// captures the prior default handler in its constructor.
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(clientLogInfo, tag));
	}
}
