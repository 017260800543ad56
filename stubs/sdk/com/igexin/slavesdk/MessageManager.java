/*
 * Stand-in for the Getui push SDK (com.igexin.slavesdk.MessageManager). The SDK is not served by
 * any package registry we can use and would connect to Getui's servers; this stand-in only
 * records that the app initialised it (isInitialized()), so runs and tests can see it.
 */
package com.igexin.slavesdk;

import android.content.Context;
import android.util.Log;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();

	private Context context;

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		this.context = context;
		Log.d("MessageManager", "initialize " + context);
	}

	public boolean isInitialized() {
		return context != null;
	}
}
