/*
 * Pay-password recovery response whose Body carries the masked phone number. getBody gives an
 * empty Body that it does not save when none was set, and getMaskMobile returns "" for a missing
 * value.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class findPayPassRes extends BaseResult {

    private static final long serialVersionUID = 5837672365100769717L;

    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = 240457312374846759L;
        /**
         * 掩饰手机号，如135****1234
         */
        private String maskMobile;

        /**
         * Returns the mask as stored; it does no masking itself.
         */
        public String getMaskMobile() {
            return maskMobile == null ? "" : maskMobile;
        }

        public void setMaskMobile(String maskMobile) {
            this.maskMobile = maskMobile;
        }

    }
}
