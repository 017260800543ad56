/*
 * Int result codes for an SDK payment; all four values differ, so each can be matched in a switch.
 */
package com.raltator.mobile.data;

public class SdkPayRes {

    /**
     * 后台来获取订单结果
     */
    public static final int BACK = 200002;
    /**
     * 成功
     */
    public static final int SUCC = 100000;
    /**
     * 结果未知
     */
    public static final int UNKNOWN = 200000;
    /**
     * 失败
     */
    public static final int FAILED = 200004;
}
