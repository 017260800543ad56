/*
 * Reacts to connectivity broadcasts. When a broadcast does not report lost connectivity and the
 * stored info hash is empty, it builds a DeviceInfoCollector for the current activity and posts
 * message 1009 to that collector's handler.
 */
package com.raltator.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import unnamed.DeviceInfoCollector;
import unnamed.UserPrefs;

public class NetworkReceiver extends BroadcastReceiver {
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		String type = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
		boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
		// EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without it counts as connected.
		// Of the values read above, only this one affects the outcome.
		boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		NetworkInfo otherNetwork = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
		String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);

		// The hash check runs on every broadcast, so collection repeats on each connectivity
		// change for as long as the stored hash stays empty.
		if ((!noConnectivity) && "".equals(UserPrefs.getInstance(context).getInfoHashValue())) {
			DeviceInfoCollector infoCollector = new DeviceInfoCollector(App.getInstance().getCurrentActivity());
			Handler handler = infoCollector.getHandler();
			handler.sendEmptyMessage(1009);
		}
	}
}
