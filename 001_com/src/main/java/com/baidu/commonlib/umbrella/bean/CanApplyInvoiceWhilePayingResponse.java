package com.baidu.commonlib.umbrella.bean;

import java.util.List;

/**
 * Answer to InvoiceService/canApplyInvoiceWhilePaying; the first element of data tells whether an
 * invoice can be applied for with the current payment.
 */
public class CanApplyInvoiceWhilePayingResponse {
    public List<Data> data;

    public static class Data {
        public boolean canApply;
    }
}
