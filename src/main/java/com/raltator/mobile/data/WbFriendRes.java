/*
 * Weibo friend list response: the Body holds the last update time in milliseconds and a list of
 * WeiboMember entries.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class WbFriendRes extends BaseResult {

    private static final long serialVersionUID = -2583076521534025405L;

    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = -6073485967483396733L;
        /**
         * 最近一次更新的时间
         */
        public long lstUpdInMills;
        /**
         * This has no default list, so it is null when unset, even on the Body that getBody
         * supplies.
         */
        public ArrayList<WeiboMember> weiboMemberList;

    }
}
