package com.baidu.commonlib.umbrella.bean;

/**
 * Body of the apply-invoice-by-payment request: the paid order and the user (ucid) it belongs to.
 */
public class GetApplyInvoiceByPaymentRequest {
    public String orderId;
    public long userId;
}
