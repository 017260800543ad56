/*
 * Hands the APK file whose path arrives in the intent to ApkInstaller, then finishes at once so
 * the screen does not stay open.
 */
package com.raltator.mobile;

import android.os.Bundle;

import java.io.File;

import unnamed.ApkInstaller;

public class GameInstallActivity extends BaseActivity {
	private String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_install_activity);
		this.path = getIntent().getStringExtra("path");
		ApkInstaller.install(new File(this.path), GameInstallActivity.this);
		finish();
	}

}
