/*
 * Exposes TelephonyManager readings for the device and SIM through static methods. All of them
 * share one manager, fetched from the application instance when the class first loads. Most
 * methods pass the manager's result straight through, so callers get exactly what it returns.
 * getCarrierName turns the subscriber ID prefix into a display string.
 */
package unnamed;

import android.telephony.TelephonyManager;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

public class PhoneInfo {
    /**
     * This is initialized once at class load, so App.getInstance() must already be set when any
     * method here is first used.
     */
    private static TelephonyManager telephonyManager = (TelephonyManager) App.getInstance()
            .getSystemService(App.getInstance().TELEPHONY_SERVICE);

    public static String getDeviceId() {
        return telephonyManager.getDeviceId();
    }

    public static String getDeviceSoftwareVersion() {
        return telephonyManager.getDeviceSoftwareVersion();
    }

    public static int getNetworkType() {
        return telephonyManager.getNetworkType();
    }

    public static int getPhoneType() {
        return telephonyManager.getPhoneType();
    }

    public static String getSimCountryIso() {
        return telephonyManager.getSimCountryIso();
    }

    public static String getSimSerialNumber() {
        return telephonyManager.getSimSerialNumber();
    }

    public static int getSimState() {
        return telephonyManager.getSimState();
    }

    public static String getNetworkCountryIso() {
        return telephonyManager.getNetworkCountryIso();
    }

    public static String getSubscriberId() {
        return telephonyManager.getSubscriberId();
    }

    public static String getLine1Number() {
        return telephonyManager.getLine1Number();
    }

    public static String getCarrierName() {
        // Prefixes 46000 and 46002 share one carrier string resource, and 46001 and 46003 each map
        // to another. A null or unmatched ID falls back to the unknown string.
        String imsi = telephonyManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return App.getInstance().getResources().getString(R.string.china_mobile);
            } else if (imsi.startsWith("46001")) {
                return App.getInstance().getResources().getString(R.string.china_unicom);
            } else if (imsi.startsWith("46003")) {
                return App.getInstance().getResources().getString(R.string.china_telecom);
            }
        }
        return App.getInstance().getResources().getString(R.string.unknown);
    }

}
