package com.raltator.mobile.data;

public class RequestWithdrawRes2 extends BaseResult {

    private static final long serialVersionUID = 7636322114680445297L;

    private RequestWithdrawRes2$Body body;

    /**
     * Never null; a missing body gives a new empty body that is not stored.
     */
    public RequestWithdrawRes2$Body getBody() {
        return body == null ? new RequestWithdrawRes2$Body() : body;
    }

}
