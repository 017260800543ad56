/*
 * Response model for the version check: the BaseResult fields plus a body holding the minimum
 * version, a download URL and release notes, all kept as raw strings.
 */
package com.raltator.mobile.pay;

import com.raltator.mobile.data.BaseResult;

import java.io.Serializable;

/**
 * 在线支付SDK客户端版本检查
 */
public class SdkMinRes extends BaseResult {
    private static final long serialVersionUID = -8809024258342112146L;
    /**
     * Has no initializer, so it stays null until a response is filled in; callers should check it
     * before reading body fields.
     */
    public Body body;

    public static class Body implements Serializable{
        private static final long serialVersionUID = 3082854298106210772L;
        public String minVersion;
        /**
         * 下载地址
         */
        public String url;
        /**
         * 更新说明
         */
        public String releaseNotes;
    }
}
