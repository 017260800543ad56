/*
 * Response holding one int, skipPayPassType, inside a Body. getBody returns a new Body that it
 * does not save when none was set, so reading the type then gives 0.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class SkipPayPassRes extends BaseResult {

    private static final long serialVersionUID = -6258702517679699506L;

    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = -1275910489216781936L;
        /**
         * Reads as 0 when the response omits it.
         */
        private int skipPayPassType;

        public int getSkipPayPassType() {
            return skipPayPassType;
        }

        public void setSkipPayPassType(int skipPayPassType) {
            this.skipPayPassType = skipPayPassType;
        }

    }
}
