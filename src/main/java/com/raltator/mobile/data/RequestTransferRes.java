/*
 * Transfer-request response whose body is an OrderInfo; getBody returns a fresh OrderInfo that it
 * does not save when the field is null.
 */
package com.raltator.mobile.data;

public class RequestTransferRes extends BaseResult {

    private static final long serialVersionUID = 6481563919920238985L;

    public OrderInfo body;

    public OrderInfo getBody() {
        return null == body ? new OrderInfo() : body;
    }

    public void setBody(OrderInfo body) {
        this.body = body;
    }

}
