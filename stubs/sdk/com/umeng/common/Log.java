/*
 * Stand-in for the Umeng SDK's log helper (com.umeng.common.Log). The SDK is not served by any
 * package registry we can use; the app only calls e(String, String), which goes to
 * android.util.Log here.
 */
package com.umeng.common;

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
