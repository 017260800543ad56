/*
 * Gathers telephony, camera, network, screen and build details into a string map and sends it to
 * the service configured in resources as the operation saveDeviceInfo. The reply goes to a
 * DeviceInfoHandler, which stores a hash value on success. That handler registers the battery
 * receiver when it gets message 1009. batteryTech is shared with that receiver and is sent as
 * whatever value it holds when collection runs.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.CollectInfoRes;

import java.util.HashMap;

/**
 * 设备信息收集
 */
public class DeviceInfoCollector {

    final Context context;

    /**
     * Sent unchanged under the batteryTech key, so it is null in the request unless it was
     * assigned before collectDeviceInfo ran.
     */
    String batteryTech;

    private IntentFilter intentFilter;

    private Handler handler;

    /**
     * Created along with the collector, but it listens only after registerBatteryReceiver has been
     * called.
     */
    BroadcastReceiver receiver = new BatteryReceiver(this);

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless the context is an Activity, because the screen metrics come from the
     * Activity's window manager.
     */
    final void collectDeviceInfo() {
        if (context != null && context instanceof Activity) {
            HashMap<String, String> params = new HashMap<String, String>();
            CameraInfo camInfo = new CameraInfo();
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

            params.put("operationType", "saveDeviceInfo");
            params.put("telSoftVersion", PhoneInfo.getDeviceSoftwareVersion());
            params.put("simNetType", String.valueOf(PhoneInfo.getNetworkType()));
            params.put("camPicFmt", String.valueOf(camInfo.getPictureFormat()));
            // The camera size keys are left out of the map when the camera reports no size. The
            // preview size at the next check follows the same rule.
            if (camInfo.getPictureSize() != null) {
                params.put("camPicSize", String.valueOf(camInfo.getPictureSize().width) + "x" + String.valueOf(camInfo.getPictureSize().height));
            }
            params.put("camPvFmt", String.valueOf(camInfo.getPreviewFormat()));
            params.put("camPvFrameRate", String.valueOf(camInfo.getPreviewFrameRate()));
            if (camInfo.getPreviewSize() != null) {
                params.put("camPvSize", String.valueOf(camInfo.getPreviewSize().width) + "x" + String.valueOf(camInfo.getPreviewSize().height));
            }
            params.put("processor", SystemInfo.getCpuModel());
            params.put("devModel", android.os.Build.MODEL);
            params.put("releaseVersion", android.os.Build.VERSION.RELEASE);
            params.put("netExtra", NetworkInfoHelper.getNetworkExtraInfo());
            params.put("netRoaming", String.valueOf(NetworkInfoHelper.isRoaming()));
            params.put("networkType", String.valueOf(NetworkInfoHelper.getNetworkType()));
            params.put("startNetReason", NetworkInfoHelper.getNetworkReason());
            params.put("scrDensity", String.valueOf(dm.density));
            params.put("scrResolution", dm.widthPixels + "x" + dm.heightPixels);
            // The MAC address and the device identifier are both passed through scrambleMacAddress
            // before they go into the map.
            params.put("macAddr", App.getInstance().scrambleMacAddress(App.getInstance().getMacAddress()));
            params.put("deviceIdentify", App.getInstance().scrambleMacAddress(App.getInstance().getDeviceIdentify()));
            params.put("lineNum", PhoneInfo.getLine1Number());
            params.put("operName", PhoneInfo.getCarrierName());
            params.put("phoneType", String.valueOf(PhoneInfo.getPhoneType()));
            params.put("simCountryIso", PhoneInfo.getSimCountryIso());
            params.put("devBrand", android.os.Build.BRAND);
            params.put("simSerialNum", PhoneInfo.getSimSerialNumber());
            params.put("simState", String.valueOf(PhoneInfo.getSimState()));
            params.put("telImei", PhoneInfo.getDeviceId());
            params.put("telImsi", PhoneInfo.getSubscriberId());
            params.put("telNetCountryIso", PhoneInfo.getNetworkCountryIso());
            // This puts telSoftVersion a second time. HashMap keeps one entry per key, so the
            // value is simply replaced with the same one.
            params.put("telSoftVersion", PhoneInfo.getDeviceSoftwareVersion());
            params.put("batteryTech", batteryTech);

            // The request's result comes back through getHandler(), so the handler is created, if
            // needed, on the thread that calls this method.
            new NetworkProxy(getHandler()).execute(App.getInstance().getResources().getString(R.string.service_platform), "saveDeviceInfo", params, CollectInfoRes.class);
        }
    }

    /**
     * Builds a fresh filter for the battery-changed broadcast on each call. Registration is
     * skipped when the context is null.
     */
    public void registerBatteryReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        if (context != null)
            context.registerReceiver(receiver, intentFilter);
    }


    /**
     * Created lazily, so it binds to the looper of the thread that first asks for it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new DeviceInfoHandler(this);
        }
        return handler;
    }
}
