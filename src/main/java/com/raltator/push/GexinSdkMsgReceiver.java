/*
 * Handles push SDK broadcasts by switching on the integer "action" extra. A payload broadcast is
 * turned from bytes into a JSON string, parsed into a PushRes and handed to a new PushHandler. A
 * client id broadcast is forwarded to PushIdSender along with the string "1". A cell broadcast is
 * only logged, and any other action code is ignored.
 */
package com.raltator.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltator.mobile.data.PushRes;

import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PushHandler;
import unnamed.PushIdSender;
import unnamed.UserPrefs;

/**
 * 接收个推 SDK 广播，处理透传数据、ClientID 和运营商绑定信息
 */

public class GexinSdkMsgReceiver extends BroadcastReceiver {

    /**
     * Holds the most recently parsed payload and is overwritten on each payload broadcast.
     */
    private PushRes pushRes;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // Bundle.getInt returns 0 when "action" is absent, so such intents fall to the default
        // branch.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                UserPrefs.getInstance(context);
                byte[] payload = bundle.getByteArray("payload");
                // The String constructor without a charset decodes with the platform default
                // charset.
                String data = new String(payload);
                Log.e("data 的值",data);
                pushRes = (PushRes) JsonUtils.fromJson(data, PushRes.class);
                PushHandler pushHandler=new PushHandler(pushRes,context);
                pushHandler.handlePush();
                break;

            case 10002:
                // 获取ClientID(CID)
                String clientid = bundle.getString("clientid");
                PushIdSender.sendPushId(clientid, String.valueOf(1));
                LogUtils.logError("clientid:", clientid);
                break;

            case 10004:
                // 绑定手机运营商信息
                String cell = bundle.getString("cell");
                Log.d("GexinSdkDemo", "BIND_CELL_STATUS:" + cell);
                break;
            default:
                break;
        }
    }

}
