/*
 * Runs an OAuth sign-in through a shared singleton. authorize stores the caller and listener, then
 * binds the client's single sign-on service when its action resolves, and otherwise opens the
 * authorize page in AuthDialog. The client path ends in startSingleSignOn, which needs remoteName
 * and remoteEntry set; its result comes back only when the calling activity passes it into
 * onActivityResult. The dialog path reports through the listener itself. The app key and the
 * service's answers are static, while the redirect URL and the token live on the instance.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

/**
 * OAuth 授权：先尝试通过已安装的客户端单点登录（远程服务 + 客户端的授权界面），
 * 不行时在 AuthDialog 里打开授权页（地址为 R.string.oauth_authorize_url）。
 * 结果通过 OnLoginListener 返回。
 */
public class TokenManager {
	/** 客户端单点登录服务的 action。 */
	static final String SSO_SERVICE_ACTION = "unnamed.PluginRegistry";
	/**
	 * onActivityResult handles only results with this code, and authorize always resets
	 * requestCode to it.
	 */
	static final int DEFAULT_REQUEST_CODE = 32973;
	private static final String PREFS_NAME = "access_token";

	private static TokenManager instance;

	/** 单点登录服务告知的客户端包名和授权界面。 */
	static String remoteName;
	static String remoteEntry;
	/** 应用的 key。 */
	static String clientKey = "";
	static String clientSecret = "";

	private String redirectUrl = "";
	private AccessToken accessToken;

	Activity caller;
	String[] options = new String[0];
	int requestCode = DEFAULT_REQUEST_CODE;
	private OnLoginListener listener;

	/**
	 * Creates the instance lazily; being synchronized, concurrent first calls get the same object.
	 */
	public static synchronized TokenManager getInstance() {
		if (instance == null) {
			instance = new TokenManager();
		}
		return instance;
	}

	public void setAppKey(String key, String secret) {
		clientKey = key;
		clientSecret = secret;
	}

	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public void saveToken(AccessToken token) {
		setAccessToken(token);
		saveToken();
	}

	/**
	 * 把当前的 token 存入 SharedPreferences "access_token"。
	 */
	public void saveToken() {
		// With no token set nothing is written, so values saved earlier stay.
		if (accessToken == null) {
			return;
		}
		SharedPreferences.Editor editor = App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", accessToken.getToken());
		editor.putString("secret", accessToken.getSecret());
		editor.putLong("expires_time", accessToken.getExpiresTime());
		editor.commit();
	}

	public void authorize(Activity activity, OnLoginListener listener) {
		this.caller = activity;
		this.listener = listener;
		// Options are reset to empty on every authorize, so neither path adds a scope parameter
		// from here.
		this.options = new String[0];
		this.requestCode = DEFAULT_REQUEST_CODE;
		if (!bindRemoteService(activity)) {
			startDialogAuth(activity, options);
		}
	}

	/**
	 * 只有装了提供单点登录服务的客户端时才绑定；连上后 ServiceBinder 启动客户端授权。
	 */
	private boolean bindRemoteService(Activity activity) {
		Intent intent = new Intent(SSO_SERVICE_ACTION);
		// Checking resolution first avoids binding when no client provides the service; false
		// sends authorize to the dialog.
		if (activity.getPackageManager().resolveService(intent, 0) == null) {
			return false;
		}
		// Binds through the application context; a false return from bindService also falls back
		// to the dialog.
		return activity.getApplicationContext().bindService(intent, new ServiceBinder(this), Context.BIND_AUTO_CREATE);
	}

	/**
	 * 启动客户端的授权界面，结果回到 caller 的 onActivityResult。界面不存在时返回 false。
	 */
	boolean startSingleSignOn(Activity activity, String appKey, String[] permissions, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(remoteName, remoteEntry);
		intent.putExtra("appKey", appKey);
		intent.putExtra("redirectUri", redirectUrl);
		if (permissions.length > 0) {
			// Permissions {"a","b"} become scope "a,b".
			intent.putExtra("scope", TextUtils.join(",", permissions));
		}
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * 在对话框里打开授权页，页面跳转到 redirectUrl 时由 AuthDialog 报告结果。
	 */
	void startDialogAuth(Activity activity, String[] permissions) {
		ParamList params = new ParamList();
		params.add("client_id", clientKey);
		params.add("response_type", "token");
		params.add("redirect_uri", redirectUrl);
		params.add("display", "mobile");
		if (permissions.length > 0) {
			params.add("scope", TextUtils.join(",", permissions));
		}
		// The cookie sync manager is created for this activity before AuthDialog is shown.
		CookieSyncManager.createInstance(activity);
		// The query that buildQuery builds is appended after "?" to the authorize URL resource.
		String url = activity.getResources().getString(R.string.oauth_authorize_url) + "?" + WebUtil.buildQuery(params);
		new AuthDialog(this, activity, url, listener).show();
	}

	/**
	 * 客户端授权的结果：成功时 extras 带 uid/access_token/expires_in；
	 * 用户拒绝或取消算取消，其他错误报给 onException。
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || listener == null) {
			return;
		}
		// A missing intent counts as no error.
		String error = data == null ? null : data.getStringExtra("error");
		if (resultCode == Activity.RESULT_OK && error == null) {
			// RESULT_OK without an intent still completes, with an empty Bundle.
			Bundle values = data == null ? new Bundle() : data.getExtras();
			listener.onComplete(values);
		} else if (error == null || "access_denied".equals(error)) {
			// This is reached with a non-OK result and no error, or with error access_denied under
			// any result code; both count as a cancel.
			listener.onCancel();
		} else {
			// For error invalid_scope with description bad the message is "invalid_scope:bad";
			// without a description only the error code is used.
			String description = data.getStringExtra("error_description");
			listener.onException(new LoginException(description == null ? error : error + ":" + description));
		}
	}
}
