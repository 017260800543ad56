/*
 * Sends the minimum-version request. It builds the common parameters from App, tags them with the
 * operation type, and hands them to a NetworkProxy bound to the caller's Handler, naming SdkMinRes
 * as the expected reply type.
 */
package com.raltator.mobile.pay;

import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;

public class SdkVersionCheck {

    /**
     * Nothing is returned here; the Handler passed in is the only link the request keeps to the
     * caller.
     */
    public static void versionCheck(Handler mHandler) {
        NetworkProxy networkProxy = new NetworkProxy(mHandler);
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        // The same API name is sent as a parameter and also passed to execute as the method.
        params.put("operationType", ApiMethod.MIN_VERSION.getApiName());
        networkProxy.execute(App.getInstance().getResources().getString(R.string.sdk_service_platform),
                ApiMethod.MIN_VERSION.getApiName(), params, SdkMinRes.class);
    }
}
