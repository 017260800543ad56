package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltator.mobile.App;

public class NetworkInfoHelper {
    private static ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(App.getInstance().CONNECTIVITY_SERVICE);

    private static NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    public static int getNetworkType() {
        return null == networkInfo ? -1 : networkInfo.getType();
    }

    public static String getNetworkReason() {
        return null == networkInfo ? "" : networkInfo.getReason();
    }

    public static String getNetworkExtraInfo() {
        return null == networkInfo ? "" : networkInfo.getExtraInfo();
    }

    public static boolean isRoaming() {
        return null == networkInfo ? false : networkInfo.isRoaming();
    }
}
