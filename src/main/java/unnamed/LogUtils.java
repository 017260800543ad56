package unnamed;

import android.util.Log;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

public class LogUtils {

    private static final boolean debugEnabled = App.getInstance().getResources().getBoolean(R.bool.isTest);


    /**
     * 打印错误日志
     *
     * @param tag
     * @param msg
     */
    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印错误日志，使用给定的Throwable
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void logErrorWithCause(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, msg, throwable);
        }
    }

    /**
     * 打印调试日志
     *
     * @param tag
     * @param msg
     */
    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印警告日志，使用给定的Throwable
     *
     * @param tag
     * @param msg
     * @param throwable
     */
    public static void logWarningWithCause(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.w(tag, msg, throwable);
        }
    }

    /**
     * 打印警告日志
     *
     * @param tag
     * @param msg
     */
    public static void logWarning(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * 打印详细日志
     *
     * @param tag
     * @param msg
     */
    public static void logVerbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * 打印信息日志
     *
     * @param tag
     * @param msg
     */
    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }
}
