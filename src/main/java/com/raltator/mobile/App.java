/*
 * Application singleton. onCreate publishes the instance and tries to replace the package class
 * loader, and the other members are helpers shared across screens. buildCommonParams gathers the
 * fields every request starts with: resource strings, the local IPv4 address, the scrambled Wi-Fi
 * MAC, the ANDROID_ID, a timestamp and a fixed locale. cookieStore and currentActivity are shared
 * mutable state that other classes read and write.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import org.apache.http.client.CookieStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import unnamed.PluginClassLoader;
import unnamed.ReflectField;

/**
 * 应用对象：保存全局实例、会话 Cookie 和当前界面，并生成每个请求都带的公共参数。
 */
public class App extends Application {
	/**
	 * Set in onCreate. getInstance returns null until the application object has been created.
	 */
	private static App instance;

	/** 与平台的会话 Cookie，HttpJsonClient / GzipHttpClient 读写，BaseActivity 保存和恢复。 */
	public CookieStore cookieStore;

	private Activity currentActivity;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the class-loader swap, so getInstance works even if the reflection below
		// throws.
		instance = this;
		// 应用包的 classLoader 换成 PluginClassLoader：补丁里 LoaderConfig 列出的类从补丁加载，其余仍由应用自己的加载
		try {
			Object packageInfo = new ReflectField<Object>(getBaseContext(), "mPackageInfo").getValue();
			new ReflectField<ClassLoader>(packageInfo, "mClassLoader").setValue(new PluginClassLoader(getClassLoader()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 每个请求的公共参数，每次返回一个新的 map，调用方再放入 operationType 等。
	 */
	public HashMap<String, String> buildCommonParams() {
		// A new map is built on every call, so keys one caller adds never leak into another
		// request.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appType", getResources().getString(R.string.appType));
		params.put("platformType", getResources().getString(R.string.platformType));
		params.put("version", getResources().getString(R.string.version));
		params.put("clientIp", getLocalIp());
		params.put("macAddr", scrambleMacAddress(getMacAddress()));
		params.put("deviceIdentify", getDeviceIdentify());
		// The timestamp is taken when the map is built, so parameters built early and sent later
		// still carry the earlier time.
		params.put("reqTime", String.valueOf(System.currentTimeMillis()));
		params.put("locale", "zh_CN");
		return params;
	}

	/**
	 * Rounds to the nearest pixel for positive values. For example, 10 dp at density 1.5 gives
	 * 15.0 + 0.5 = 15.5, which the int cast truncates to 15.
	 */
	public int dp2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String formatTime(long time) {
		// A new formatter is created on every call, using the device's default time zone, so no
		// SimpleDateFormat instance is shared between callers.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** 设备标识：系统的 ANDROID_ID。 */
	public String getDeviceIdentify() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// If any step is missing (no Wi-Fi service, no connection info, no address), the result is
		// an empty string rather than null.
		return mac == null ? "" : mac;
	}

	/**
	 * 上送前打乱地址：去掉分隔符后倒序，再两两交换相邻字符。
	 */
	public String scrambleMacAddress(String mac) {
		if (mac == null) {
			return "";
		}
		// Example: 01:23:45:67:89:ab loses its separators to become 0123456789ab, is reversed to
		// ba9876543210, and is then pair-swapped to ab8967452301. With an odd length the last
		// character stays where it is, and empty input gives an empty string.
		char[] chars = new StringBuilder(mac.replace(":", "").replace("-", "")).reverse().toString().toCharArray();
		for (int i = 0; i + 1 < chars.length; i += 2) {
			char c = chars[i];
			chars[i] = chars[i + 1];
			chars[i + 1] = c;
		}
		return new String(chars);
	}

	/** 本机第一个非回环的 IPv4 地址，没有时为空串。 */
	public String getLocalIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 拆分带特殊标记的描述行：“前文{标记}后文”拆成前文、标记、后文三段（空段也占位）；
	 * 没有完整的 {} 时整行为一段。
	 */
	public static ArrayList<String> parseSpecialTags(String line) {
		ArrayList<String> parts = new ArrayList<String>();
		if (line == null) {
			return parts;
		}
		int start = line.indexOf('{');
		// Only the first { and the first } after it count. For example, {x} gives the parts empty,
		// x, empty, while a}b{c has no } after the { and stays as one part.
		int end = start < 0 ? -1 : line.indexOf('}', start);
		if (end < 0) {
			parts.add(line);
		} else {
			parts.add(line.substring(0, start));
			parts.add(line.substring(start + 1, end));
			parts.add(line.substring(end + 1));
		}
		return parts;
	}

	/** 不带 # 的 6 位十六进制颜色，返回不透明的颜色值；无法解析时为透明。 */
	public static int parseColor(String hex) {
		try {
			// Example: ff8800 parses to 0xff8800, and the OR forces the alpha to 0xff, giving
			// 0xffff8800. An eight-digit value also has its alpha replaced, and null or non-hex
			// input returns 0.
			return (int) Long.parseLong(hex, 16) | 0xff000000;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 外部存储已挂载且可用空间至少 mb 兆字节。 */
	public static boolean hasFreeSpace(int mb) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both sides are computed as long so that large block counts or sizes cannot overflow int.
		// For example, 100 MB means 104857600 bytes, and 0 MB returns true whenever storage is
		// mounted.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() >= (long) mb * 1024 * 1024;
	}
}
