package com.baidu.commonlib.umbrella.bean;

import java.util.List;

/**
 * Answer to the apply-invoice-by-payment request; a non-empty data list means the invoice was
 * applied for.
 */
public class GetApplyInvoiceByPaymentResponse {
    public List<Data> data;

    public static class Data {
    }
}
