/*
 * Reads facts about the currently active network. Each call asks for the active network again.
 * When there is none, the methods fall back to -1, an empty string, or false.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltator.mobile.App;

public class NetworkInfoHelper {
    /**
     * Resolved once, when the class is initialized from the application singleton, so that
     * instance must exist before any method here runs.
     */
    private static ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(App.getInstance().CONNECTIVITY_SERVICE);

    public static int getNetworkType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return null == networkInfo ? -1 : networkInfo.getType();
    }

    public static String getNetworkReason() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return null == networkInfo ? "" : networkInfo.getReason();
    }

    public static String getNetworkExtraInfo() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getExtraInfo itself can return null, so this result can be null even when a network is
        // active.
        return null == networkInfo ? "" : networkInfo.getExtraInfo();
    }

    public static boolean isRoaming() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return null == networkInfo ? false : networkInfo.isRoaming();
    }
}
