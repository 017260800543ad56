/*
 * Integer status codes shared as constants; nothing in this class reads or compares them.
 */
package com.raltator.mobile.pay;

public class BackAppConstant {
    public static final int SUCC = 100000;
    public static final int SUCC_NO_SIGN = 200001;
    public static final int BACK = 200002;

    /**
     * 响应超时
     */
    public static final int OUT_TIME = 102;
}
