/*
 * Downloads an update package from the URL in the intent extras, reporting through an
 * UpgradeHandler bound to this activity, but only when enough storage is free; otherwise it shows
 * the no-space message.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.os.Handler;

import com.raltator.mobile.data.StaticVariable;

import unnamed.ApkDownloader;
import unnamed.UpgradeHandler;

public class UpgradeActivity extends BaseActivity {
	private Handler updateHandler = new UpgradeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.upgrade_activity);

		Bundle b = getIntent().getExtras();

		String url = b.getString(StaticVariable.UPGRADE_ACTIVITY_URL);
		startUpgrade(url);
	}

	private void startUpgrade(String url) {
		ApkDownloader downloader = new ApkDownloader(this, url, updateHandler);
		// Needs more than 10485760 bytes (10 × 1024 × 1024) free; exactly that amount fails the
		// strict test.
		long available = downloader.getAvailableStorage();

		// 至少需要 10MB 可用空间
		if (available > 10485760L) {
			downloader.checkAndDownload();
		} else {
			showMessageDialog(null, getResources().getString(R.string.sdk_not_space));
		}
	}
}
