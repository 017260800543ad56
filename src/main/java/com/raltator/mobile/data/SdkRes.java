/*
 * SDK response with a type string, an int merchant sign status and a refresh flag that starts
 * false.
 */
package com.raltator.mobile.data;

public class SdkRes extends BaseResult {

    private static final long serialVersionUID = -3565162952311885118L;

    public String type;
    /**
     * 该密钥对应的用户是否在已签约
     */
    public int merStatus;

    /**
     * 用来标记 当前 sdk 签约结果是否需要刷新
     */
    public boolean refreshIndex = false;

}
