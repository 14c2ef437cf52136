package com.baidu.commonlib.melvilix.bean;

/**
 * Answer to AddMobileNetpayRequest: the id of the pay order the server opened.
 */
public class AddMobileNetpayResponse {
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
