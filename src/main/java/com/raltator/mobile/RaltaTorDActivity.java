/*
 * Startup screen that prepares the app and then hands off to the next screen. onCreate refreshes
 * the unpacked asset package after a fresh install or upgrade, uploads logs only over a connected
 * Wi-Fi link, and asks the server which push token types apply. onOperationResult reads that reply
 * and may start push registration. The screen then opens either the learning screen or the
 * authorize screen and finishes, so it does not stay in the back stack.
 */
package com.raltator.mobile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.igexin.slavesdk.MessageManager;
import com.umeng.analytics.MobclickAgent;
import com.raltator.mobile.data.GetDeviceTokenRes;

import java.io.File;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.AssetUnzipTask;
import unnamed.LogUploader;
import unnamed.LogUtils;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.UserPrefs;

public class RaltaTorDActivity extends BaseActivity {
    
    private void checkAppFiles() {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            UserPrefs prefs = UserPrefs.getInstance(this);
            File appPackage = new File(getFilesDir().toString() + getResources().getString(R.string.pkg_path));
            // Unpacks when the package file is missing or the installed versionCode is above the
            // stored one. For example, stored 5 and installed 6 unpacks, while stored 6 and
            // installed 6 with the file present skips. The new code is committed before the
            // background unzip thread starts.
            if (!appPackage.exists() || versionCode > prefs.getVersionCode()) {
                prefs.setVersionCode(versionCode);
                prefs.commit();
                new Thread(new AssetUnzipTask(this)).start();
            }
        } catch (Exception e) {
            // Any failure, such as a missing package name, is only logged, and startup continues.
            LogUtils.logError("RaltaTorDActivity", "" + e);
        }
    }
    
    private void fetchDeviceTokenType() {
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.GET_DEVICE_TOKEN_TYPE.getApiName());
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.GET_DEVICE_TOKEN_TYPE.getApiName(), params, GetDeviceTokenRes.class);
    }
    
    @Override
    public void onOperationResult(String operationType, Object result) {
        // The cast needs no operation check because GET_DEVICE_TOKEN_TYPE is the only request this
        // activity sends.
        GetDeviceTokenRes deviceTokenRes = (GetDeviceTokenRes) result;
        if (deviceTokenRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
            String tokenType = deviceTokenRes.getBody().getTokenType();
            // tokenType is a comma-separated list. The first entry containing "1" starts push
            // registration, and break stops the loop, so "2,1" and "10" each register once while
            // "2,3" does not.
            String[] splitTypes = tokenType.split(",");
            UserPrefs userPrefs = UserPrefs.getInstance(this);
            for(int i = 0; i < splitTypes.length; i++) {
                if(splitTypes[i].contains("1")) {
                    Log.e("去注册 个推", "IGETUI");
                    initPush();
                    break;
                }
            }
        }
    }
    
    public boolean initPush() {
        MessageManager.getInstance().initialize(getApplicationContext());
        return true;
    }
    
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
        // Only Wi-Fi is checked, and it must be connected.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        MobclickAgent.onError(this);
        checkAppFiles();
        
        if (isNetworkAvailable()) {
            LogUploader logUploader = new LogUploader();
            logUploader.uploadLogs();
        }
        fetchDeviceTokenType();
        
        UserPrefs prefs = UserPrefs.getInstance(this);
        // The learning screen shows once per learn_version value. After the first run the stored
        // value matches, so later launches go straight to the authorize screen until learn_version
        // changes.
        if (getString(R.string.learn_version).equals(prefs.getLearnedVer())) {
            startActivity(new Intent(this, SinaAuthorizeActivity.class));
        } else {
            prefs.setLearnedVer(getString(R.string.learn_version));
            startActivity(new Intent(this, LearnActivity.class));
            prefs.commit();
        }
        finish();
    }
}
