/*
 * Response whose Body carries an int pvcType and a pvcUrl string; getBody never returns null, and
 * getPvcUrl returns "" when no url was set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class getPvcRes extends BaseResult {

    private static final long serialVersionUID = 7782691463042009387L;

    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = 3314296915058393906L;
        /**
         * Public int that reads as 0 when never set.
         */
        public int pvcType;
        private String pvcUrl;

        public String getPvcUrl() {
            return pvcUrl == null ? "" : pvcUrl;
        }

        public void setPvcUrl(String pvcUrl) {
            this.pvcUrl = pvcUrl;
        }

    }
}
