/*
 * Holds a deposit-request response whose Body carries a server transaction id, a member id, server
 * signature data and the server time, all as public strings. getBody returns an empty Body that it
 * does not save when none was set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class RequestDepositRes extends BaseResult {

    private static final long serialVersionUID = 609327916246690531L;

    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = 8298346348665728260L;
        /**
         * 服务端交易,唯一id
         */
        public String bizId;
        /**
         * 用户id
         */
        public String memberId;
        /**
         * 服务端的签名数据
         */
        public String signMsg;
        /**
         * 当前服务器毫秒数
         */
        public String serverTimeInMills;

    }
}
