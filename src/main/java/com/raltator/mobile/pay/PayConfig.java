/*
 * Holds shared constants: integer state codes, two package-style strings, an APK file name, a
 * result key string and a request code, with no logic of its own.
 */
package com.raltator.mobile.pay;

public class PayConfig {
    /**
     * The state values skip 3, so compare against the named constants rather than treating them as
     * a contiguous range.
     */
    public static final int NO_INSTALL = 0;
    public static final int READY = 1;
    /**
     * 版本检测
     */
    public static final int CHECK_VERSION = 2;
    /**
     * 网络错误
     */
    public static final int NET_ERR = 4;
    /**
     * 强制升级
     */
    public static final int FORCE_UPGRADE = 5;
    public static final String ACTION_NAME = "com.raltator.android.app.Cashier";
    public static final String PACKAGE_NAME = "com.raltator.android.app";
    /**
     * 安装包名
     */
    public static final String APK_NAME = "Wh_msp_app.apk";
    public static final String RESULT = "result";
    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 3;
}
