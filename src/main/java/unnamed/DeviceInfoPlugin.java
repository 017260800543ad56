/*
 * Answers "$device_uuid" with a UUID string built from hash codes of the device ID, SIM serial
 * number and Android ID. It answers "$device_time" with the current epoch time in milliseconds as
 * decimal text. Any other name gives null.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltator.mobile.App;

import java.util.ArrayList;
import java.util.UUID;

public class DeviceInfoPlugin extends FunctionHandler {

    public DeviceInfoPlugin(FunctionContext config) {
        super(config);
    }

    /**
     * 生成设备的唯一序列号
     *
     * @return String
     */
    private String getDeviceUuid() {
        final TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null result into the text "null", so hashCode is never called on
        // null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId =
                ""
                        + Settings.Secure.getString(App.getInstance()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits. In the low 64 bits, the device ID hash goes
        // in the upper half and the SIM serial hash is ORed in. Equal inputs therefore give the
        // same UUID on every call.
        UUID deviceUuid =
                new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                        | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        LogUtils.logDebug("debug", "uuid=" + uuid);
        return uuid;
    }

    @Override
    public Object invoke(String name, ArrayList args) {
        if ("$device_uuid".equals(name))
            return getDeviceUuid();
        else if("$device_time".equals(name)) {
            return   System.currentTimeMillis() + "";
        }
        return null;
    }

    @Override
    public void register() {
        context.registerHandler("$device_uuid", this);
        context.registerHandler("$device_time", this);
    }

}
