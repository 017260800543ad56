/*
 * Serializable response model for a mobile recharge request that adds a Body holding a bizId and a
 * signMsg string to BaseResult; its getters give an empty Body or empty strings instead of null.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
public class RequestMobileRechargeRes extends BaseResult {

    private static final long serialVersionUID = 1756465249176910218L;

    private RequestMobileRechargeRes.Body body;

    public RequestMobileRechargeRes.Body getBody() {
        // The fallback Body is a fresh object not kept in the field, so setters called on it do
        // not change this response.
        return body == null ? new RequestMobileRechargeRes.Body() : body;
    }

    public void setBody(RequestMobileRechargeRes.Body body) {
        this.body = body;
    }

	public static class Body implements Serializable {
	        private static final long serialVersionUID = 6008640555257505065L;
	        private String bizId;
	        private String signMsg;

	        public String getBizId() {
	            return bizId == null ? "" : bizId;
	        }

	        public String getSignMsg() {
	            return signMsg == null ? "" : signMsg;
	        }

	        public void setBizId(String bizId) {
	            this.bizId = bizId;
	        }

	        public void setSignMsg(String signMsg) {
	            this.signMsg = signMsg;
	        }

	    }
}
