package com.raltator.mobile.data;

public class RequestMobileRechargeRes extends BaseResult {

    private static final long serialVersionUID = 1756465249176910218L;

    private RequestMobileRechargeRes$Body body;

    /**
     * Never null: a missing body yields a new empty one, which is not stored.
     */
    public RequestMobileRechargeRes$Body getBody() {
        return body == null ? new RequestMobileRechargeRes$Body() : body;
    }

    public void setBody(RequestMobileRechargeRes$Body body) {
        this.body = body;
    }

}
