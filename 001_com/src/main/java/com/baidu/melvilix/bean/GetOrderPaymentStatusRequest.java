package com.baidu.melvilix.bean;

/**
 * Body of the call that asks whether an order has been paid.
 */
public class GetOrderPaymentStatusRequest {

    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
