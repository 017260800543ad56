/*
 * Settings screen whose four rows all go through onClick: version check, feedback, help and
 * logout. The version check is asynchronous. checkVersion shows a progress dialog and sends the
 * request through a NetworkProxy bound to this activity's handler. The reply comes back in
 * onOperationResult, which dismisses the dialog and then either offers the upgrade or shows the
 * server's message. Accepting the upgrade reaches UpgradeActivity through the static openUpgrade
 * bridge, since the instance method is private. Logout wipes the stored user id and token and
 * restarts at the authorization screen.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.VersionCheckRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.SetingCentreDialogListener;
import unnamed.SetingCentreEmptyDialogListener;
import unnamed.UserPrefs;

/**
 * 设置中心：检查更新、意见反馈、帮助中心、退出登录
 */
public class SetingCentreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Called by SetingCentreDialogListener when the user accepts the upgrade; url is the download
	 * address the version check returned.
	 */
	public static void openUpgrade(SetingCentreActivity activity, String url) {
		activity.openUpgrade(url);
	}

	/**
	 * The download address is passed to UpgradeActivity under StaticVariable.UPGRADE_ACTIVITY_URL
	 * exactly as the version check returned it, with no check here.
	 */
	private void openUpgrade(String url) {
		Intent intent = new Intent(this, UpgradeActivity.class);
		intent.putExtra(StaticVariable.UPGRADE_ACTIVITY_URL, url);
		startActivity(intent);
	}

	/**
	 * 检查版本
	 */
	private void checkVersion() {
		// The progress dialog opened here stays up until onOperationResult calls dismissDialogs
		// for the reply.
		showProgressDialog(getResources().getString(R.string.check_ver_wait_note));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		// The operation name goes out twice: as the operationType parameter and as the method
		// argument of execute, which also tells the reply's type to parse.
		params.put("operationType", ApiMethod.VERSION_CHECK.getApiName());
		proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.VERSION_CHECK.getApiName(),
				params, VersionCheckRes.class);
	}

	/**
	 * Type 1 (optional) and 2 (forced) offer the upgrade; any other type means this is the newest
	 * version.
	 */
	private void showUpgradeDialog(VersionCheckRes.Body body) {
		// The release notes become the dialog text, and the URL travels only inside the
		// positive-button listener.
		if (body.getType() == 1 || body.getType() == 2) {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.upgrade_reminder))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage(body.getReleaseNotes())
			.setPositiveButton(getResources().getString(R.string.sure), new SetingCentreDialogListener(this, body.getUrl()))
			.setNegativeButton(getResources().getString(R.string.cancel), new SetingCentreEmptyDialogListener(this))
			.show();
		} else {
			showMessageDialog(null, getResources().getString(R.string.home_newest_version));
		}
	}

	/**
	 * 退出登录：清除本地的用户和令牌，回到授权登录页
	 */
	private void logout() {
		UserPrefs prefs = UserPrefs.getInstance(this);
		// Both values are cleared and committed before the login screen starts, so the stored
		// credentials are already blank when it opens.
		prefs.setUserUid("");
		prefs.setToken("");
		prefs.commit();
		Intent intent = new Intent(this, SinaAuthorizeActivity.class);
		intent.putExtra("logout", "logout");
		// NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
		// from the login screen cannot return to logged-in screens; finish also closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onOperationResult(String apiName, Object data) {
		dismissDialogs();
		// Only the version-check reply is handled; any other reply just has its dialogs dismissed.
		if (ApiMethod.VERSION_CHECK.getApiName().equals(apiName)) {
			VersionCheckRes res = (VersionCheckRes) data;
			// Any code other than success shows the server's message instead of the upgrade
			// decision.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showUpgradeDialog(res.getBody());
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateL:
			checkVersion();
			break;
		case R.id.feedbackL:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.helpL:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("title", getResources().getString(R.string.help_center));
			startActivity(intent);
			// Opening help is also reported to the event tracker and pushed as crash-log context
			// under the same tag.
			EventTracker.trackEvent(this, "App_Viewhelp_Settings");
			CrashLogger.pushContext("App_Viewhelp_Settings");
			break;
		case R.id.logoutBtn:
			logout();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_centre_activity);
		findViewById(R.id.updateL).setOnClickListener(this);
		findViewById(R.id.feedbackL).setOnClickListener(this);
		findViewById(R.id.helpL).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		TextView versionTxt = (TextView) findViewById(R.id.versionTxt);
		// The version label is taken from a string resource, not read from the installed package.
		versionTxt.setText(getResources().getString(R.string.version));
	}

}
