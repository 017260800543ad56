/*
 * Runs the startup and login screen: depending on intent extras it either logs in at once with the
 * stored uid and token or checks the app version first. The version reply leads to an optional
 * upgrade dialog, a forced one, or auto login. OAuth login goes through the TokenManager
 * singleton, and its result arrives in onActivityResult, which ends in loginWithCredentials. Login
 * and APK download use the activity's own SinaAuthorizeLoginHandler, while version and patch
 * requests use getHandler and are answered in onOperationResult. A patch reply is compared by id
 * and SHA-1 with the newest installed plugin and downloaded when it is newer or differs; public
 * static accessors expose private fields and methods to code holding an instance.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltator.mobile.data.GetPatchsRes;
import com.raltator.mobile.data.GetPatchsRes.Patch;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.PushRes;
import com.raltator.mobile.data.VersionCheckRes;
import com.raltator.mobile.data.VersionCheckRes.Body;

import java.util.HashMap;

import unnamed.AccessToken;
import unnamed.ApiMethod;
import unnamed.ApkDownloader;
import unnamed.ConfirmDialog;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.ExitAppClickListener;
import unnamed.LogUtils;
import unnamed.NetworkProxy;
import unnamed.NoOpClickListener;
import unnamed.PluginManager;
import unnamed.PluginPaths;
import unnamed.ResultCode;
import unnamed.SinaAuthorizeCancelDialogListener;
import unnamed.SinaAuthorizeCancelListener;
import unnamed.SinaAuthorizeConfirmDialogListener;
import unnamed.SinaAuthorizeConfirmListener;
import unnamed.SinaAuthorizeExitClickListener;
import unnamed.SinaAuthorizeLoginHandler;
import unnamed.SinaAuthorizeLoginRunnable;
import unnamed.SinaAuthorizePatchInstallTask;
import unnamed.SinaLoginListener;
import unnamed.TokenManager;
import unnamed.UserPrefs;
import unnamed.WebUtil;

public class SinaAuthorizeActivity extends BaseActivity implements View.OnClickListener {
	public static boolean loggedInFlag = false;
    private RelativeLayout loginLayout;
    private Button registerButton; 
    /**
     * Set only by startSinaLogin; onActivityResult uses null here to tell a direct result from one
     * belonging to that OAuth flow.
     */
    private TokenManager authHelper;
    private PushRes pushRes;
	private String token;
	/**
	 * Read from the "share" extra, default 10; only the value 1 adds share=1 to the login request.
	 */
	private int shareMode;
	private boolean outOfTime;
	private String logoutReason;
    private boolean showNote;
    /**
     * Set when a login will follow a reply, so loginWithCredentials updates the open progress
     * dialog instead of opening another; cleared after that one use.
     */
    private boolean showLoginNote = false;
    /**
     * From the version check: 1 takes the optional upgrade path, 2 the forced one, any other value
     * goes straight to auto login.
     */
    private int upgradeType;
    /**
     * Receives login and APK download results, separately from getHandler used for version and
     * patch requests.
     */
    private Handler handler = new SinaAuthorizeLoginHandler(this);

    private void showUpgradeDialog(String url, String content) {
		new AlertDialog.Builder(SinaAuthorizeActivity.this)
		.setTitle(getResources().getString(R.string.upgrade_reminder))
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(content)
		.setPositiveButton(getResources().getString(R.string.sure), new SinaAuthorizeConfirmDialogListener(this, url))
		.setNegativeButton(getResources().getString(R.string.cancel),new SinaAuthorizeCancelDialogListener(this))				
		.show();	
	}
    
    /**
     * Has no negative button, so the only way out besides confirming is cancelling, which
     * SinaAuthorizeCancelListener handles.
     */
    private void showForceUpgradeDialog(String url, String content) {
    	new AlertDialog.Builder(SinaAuthorizeActivity.this)
		.setTitle(getResources().getString(R.string.upgrade_reminder))
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(content)
		.setPositiveButton(getResources().getString(R.string.sure), new SinaAuthorizeConfirmListener(this, url))
		.setOnCancelListener(new SinaAuthorizeCancelListener(this))				
		.show();
	}
	
	public static void startPatchThreadFor(SinaAuthorizeActivity activity) {
		activity.startPatchThread();
	}
	
	private void startPatchThread() {
		// Each call starts a new background thread running SinaAuthorizeLoginRunnable.
		new Thread(new SinaAuthorizeLoginRunnable(this)).start();;
	}
	
	public static void downloadApkFor(SinaAuthorizeActivity activity, String url) {
		activity.downloadApk(url);
	}
	
	private void downloadApk(String url) {
		ApkDownloader downloader = new ApkDownloader(SinaAuthorizeActivity.this, url, handler);
		// At least 10 MB of free storage is needed for the download
		if (downloader.getAvailableStorage() > 10 * 1024 * 1024) {
			downloader.checkAndDownload();
		} else {
			showMessageDialog(null, getResources().getString(R.string.not_enough_sdk));
		}
	}
	
	
	public static PushRes getPushRes(SinaAuthorizeActivity activity) {
		return activity.pushRes;
	}
	
	public static boolean isSdCardMounted() {
		String externalStorageState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as not mounted.
		return Environment.MEDIA_MOUNTED.equals(externalStorageState);
	}
	
	private void applyPatch(Patch patch) {
		String latestInstalledPatch = PluginManager.getInstance()
				.getLatestVersionDir(PluginPaths.pluginVersionDir);
		String newPatch = patch.getId();
		try {
			// An empty patch id only clears the plugin cache and downloads nothing.
			if ("".equals(newPatch)) {
				PluginManager.getInstance().clearPluginCache();
			} else {
				// Both ids must parse as integers; a non-numeric or null id throws, the exception
				// is printed, and nothing is installed.
				int latestInstalledPatchInt = Integer.parseInt(latestInstalledPatch);
				int newPatchInt = Integer.parseInt(newPatch);
				
				String apkHash = PluginManager.getInstance().getFileSha1(PluginPaths.pluginVersionDir + 
						latestInstalledPatch + "/" + "plugin.apk");
				LogUtils.logError("apk hash", apkHash);
				String assetHash = patch.getHash();
				
				// Reinstall when the patch is newer, or the same version with a different hash
				if (newPatchInt > latestInstalledPatchInt || 
						(latestInstalledPatchInt == newPatchInt && !apkHash.equals(assetHash))) {
					PluginManager.getInstance().clearPluginCache();
					downloadPatch(patch);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static int getUpgradeType(SinaAuthorizeActivity activity) {
    	return activity.upgradeType;
    }
    
    public static String getToken(SinaAuthorizeActivity activity) {
    	return activity.token;
    }
    
    private void checkVersion() {
		// The reply is handled in onOperationResult and passed on to handleVersionCheck.
		showProgressDialog(getResources().getString(R.string.check_ver_wait_note));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.VERSION_CHECK.getApiName());
		proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.VERSION_CHECK.getApiName(), 
				params, VersionCheckRes.class);
	}
    
    public void showExitDialog() {
    	ConfirmDialog exitDialog = new ConfirmDialog(this);
    	exitDialog.setMessage(getResources().getString(R.string.exit_raltator));
    	exitDialog.setPositiveListener(new ExitAppClickListener(this));
    	exitDialog.setNegativeListener(new NoOpClickListener(this));
    	exitDialog.setCancelListener(new SinaAuthorizeExitClickListener(this));
    	exitDialog.show();
	}
    
    public static void registerPushFor(SinaAuthorizeActivity activity) {
    	activity.registerPush();
	}
    
    private void registerPush() {
    	// Uses the same getHandler handler as the version check; onOperationResult applies the
    	// first entry of a GET_PATCHS list.
    	PluginManager.getInstance().fetchPatches(this, getHandler());
	}

    private void downloadPatch(Patch patch) {
    	// The target directory is the version root plus the id, e.g. id "5" gives pluginVersionDir
    	// + "5/".
    	String patchDir = PluginPaths.pluginVersionDir + patch.getId() + "/";
		PluginManager.getInstance().downloadPlugin(
				patch.getUrl(), patchDir, new SinaAuthorizePatchInstallTask(this, patch));
	}
    
    public void loginWithCredentials(String userId, String token) {
    	UserPrefs prefs = UserPrefs.getInstance(this);
	    prefs.setUserUid(userId);
	    prefs.setToken(token);
	    // Stored before the request so autoLogin and onOperationResult later see these values.
	    prefs.commit();
	    Log.e("uid", userId);
	    
	    if (showLoginNote) {
	    	updateProgressMessage(getString(R.string.login_note));
	    	showLoginNote = false;
	    } else {
	    	showProgressDialog(getResources().getString(R.string.login_note));
	    }
		// The LOGIN reply goes to this.handler, not to onOperationResult.
		NetworkProxy proxy = new NetworkProxy(this.handler);
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.LOGIN.getApiName());
		// Login name and password go out empty; the uid and token identify the user.
		params.put("loginName", "");
		params.put("loginPasswd", "");
		params.put("uid", userId);
		params.put("token", token);
		if (shareMode == 1) {
			params.put("share", "1");
		}
		proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.LOGIN.getApiName(), 
				params, LoginRes.class);
    }

    public void autoLogin() {
    	String token = UserPrefs.getInstance(this).getToken();
    	String userId = UserPrefs.getInstance(this).getUserUid();
    	// Runs only when both stored values are non-empty and non-null; "".equals(null) is false,
    	// so a null value cannot throw before its null check.
    	if (!"".equals(userId) && userId != null && !"".equals(token) 
    			&& token != null) {
    		loginWithCredentials(userId, token);
    	}
    }
    
    @Override
	public void onOperationFinished(String apiName) {
		
	}
    
    @Override
	public void onOperationResult(String apiName, Object result) {
		String userId = UserPrefs.getInstance(this).getUserUid();
	    String token = UserPrefs.getInstance(this).getToken();
		// Keep the progress dialog open when a login will follow
		if (logoutReason != null || outOfTime 
				|| !("".equals(userId) && "".equals(token))) {
			showLoginNote = true;
		} else {
			dismissDialogs();
		}
		try {
			if (ApiMethod.VERSION_CHECK.getApiName().equals(apiName)) {
				VersionCheckRes versionCheckRes = (VersionCheckRes)result;
				if (versionCheckRes.head.getCode() == (ResultCode.RESULT_SUCCESS.getCode())) {
					handleVersionCheck(versionCheckRes.getBody());
				} else {
					showMessageDialog(null, versionCheckRes.head.getMsg());
				}
			} else if (ApiMethod.GET_PATCHS.getApiName().equals(apiName)) {
				// Patch replies close the dialog whatever the flag above decided.
				dismissDialogs();
				GetPatchsRes getPatchsRes = (GetPatchsRes)result;
				if (getPatchsRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
					// Only the first patch is applied; a null or empty list is skipped.
					if (getPatchsRes.getBody().patchList != null 
							&& getPatchsRes.getBody().patchList.size() > 0)
					applyPatch(getPatchsRes.getBody().patchList.get(0));
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
    
    private void handleVersionCheck(Body body) {
    	upgradeType = body.getType();
    	// Type 1 shows the optional dialog once per newest version: the version is stored as
    	// no-remind before showing, so the next check with that version goes to autoLogin.
    	if (upgradeType == 1) {
    		UserPrefs prefs = UserPrefs.getInstance(this);
    		if (!UserPrefs.getInstance(this).getNoRemindVer().equals(body.getNewestVersion())) {
    			dismissDialogs();
    			prefs.setNoRemindVer(body.getNewestVersion());
	    		prefs.commit();
    			showUpgradeDialog(body.getUrl(), body.getReleaseNotes());
    			EventTracker.trackEvent(SinaAuthorizeActivity.this, "App_Upgrade_Index");
				CrashLogger.pushContext("App_Upgrade_Index");
    		} else {
    			autoLogin();
    		}
    	} else if (upgradeType == 2) {
    		dismissDialogs();
    		showForceUpgradeDialog(body.getUrl(), body.getReleaseNotes());
    		EventTracker.trackEvent(SinaAuthorizeActivity.this, "App_Upgrade_Index");
			CrashLogger.pushContext("App_Upgrade_Index");
    	} else {
    		autoLogin();
    	}
    }

    private void startSinaLogin() {
    	// Configures the singleton with the app key and redirect URL from resources; once
    	// authHelper is set, later results are forwarded to it.
    	authHelper = TokenManager.getInstance();
    	authHelper.setAppKey(getResources().getString(R.string.oauth_app_key), "");
    	authHelper.setRedirectUrl(getResources().getString(R.string.oauth_redirect_url));
    	authHelper.authorize(SinaAuthorizeActivity.this, new SinaLoginListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A null intent is ignored; without an active helper, uid, access_token and expires_in are
    	// read from the extras, the token saved, then login started.
    	if (data != null) {
    		if (authHelper != null) {
    			authHelper.onActivityResult(requestCode, resultCode, data);
    		} else {
    			Bundle bundle = data.getExtras();
				if (bundle != null) {
					String userId = bundle.getString("uid");
					String token = bundle.getString("access_token");
					String expiresIn = bundle.getString("expires_in");
					AccessToken accessToken = new AccessToken(token, "");
					accessToken.setExpiresIn(expiresIn);
					TokenManager.getInstance().saveToken(accessToken);
					loginWithCredentials(userId, token);
				}
    		}
    	}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.loginBtn:
            startSinaLogin();
            EventTracker.trackEvent(SinaAuthorizeActivity.this, "App_Login_Index");
            CrashLogger.pushContext("App_Login_Index");
            break;
        case R.id.registerBtn:
            // Opens the registration page in WebViewActivity with a localized title.
            Intent regIntent = new Intent(SinaAuthorizeActivity.this, WebViewActivity.class);
            regIntent.putExtra("title", getResources().getString(R.string.registration));
            regIntent.putExtra("url", "http://weibo.cn/dpool/ttt/h5/reg.php?from=1");
            startActivity(regIntent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina_authorize_activity);
        loginLayout = (RelativeLayout)findViewById(R.id.loginBtn);
        loginLayout.setOnClickListener(this);
        registerButton = (Button)findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);
        // updateL shares this listener, but onClick has no case for it, so clicks do nothing.
        findViewById(R.id.updateL).setOnClickListener(this);
        shareMode = getIntent().getIntExtra("share", 10);
        UserPrefs prefs = UserPrefs.getInstance(this);
        token = getIntent().getStringExtra("token");
        // A token plus a logout extra logs in with the stored credentials; the version check below
        // is then skipped because logoutReason is not null.
        if (token != null && getIntent().getStringExtra("logout") != null) {
        	autoLogin();
        }
        outOfTime = getIntent().getBooleanExtra("is_out_time", false);
        logoutReason = getIntent().getStringExtra("logout");
        // Without a logout reason, a timed-out session logs in directly and otherwise the version
        // check runs first; with a reason and no token, neither happens.
        if (logoutReason == null) {
        	if (outOfTime) {
        		autoLogin();
        	} else {
        		checkVersion();
        	}
        }
        pushRes = (PushRes)getIntent().getSerializableExtra("pushRes");
        showNote = getIntent().getBooleanExtra("isShowNote",false);
        if (showNote) {
        	showNote = false;
        	showMessageDialog(null,getResources().getString(R.string.first_login));
        }
        // The missing-storage notice appears once, because the flag saved afterwards blocks it on
        // later launches.
        if (!isSdCardMounted() && !prefs.getHasSdcard()) {
        	showMessageDialog(null, getResources().getString(R.string.not_memory_card));
        	prefs.setHasSdcard(true);
        	prefs.commit();
        }
    }
    
    @Override
	protected void onDestroy() {
    	// Cookies are cleared through WebUtil before the activity is destroyed.
    	WebUtil.clearCookies(this);
		super.onDestroy();
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always asks to exit instead of closing the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			showExitDialog();
			return true;
		}else {
	        return super.onKeyDown(keyCode, event);
        }
	}
    
    @Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only pushRes and the first-login note are refreshed; the login flow does not restart.
		pushRes = (PushRes)intent.getSerializableExtra("pushRes");
        showNote = intent.getBooleanExtra("isShowNote",false);
        if (showNote) {
        	showNote = false;
        	showMessageDialog(null,getResources().getString(R.string.first_login));
        }
	}
}
