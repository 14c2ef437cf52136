package com.baidu.commonlib.umbrella.bean;

/**
 * Body of InvoiceService/canApplyInvoiceWhilePaying: the user (ucid) who is paying.
 */
public class CanApplyInvoiceWhilePayingRequest {
    public long userId;
}
