package com.baidu.commonlib.aiapps.impl.payment;

import host.PaymentService;

/**
 * One shared payment service (host.PaymentService) for the mini-app runtime, created on the first synchronized get; the
 * runtime calls none of its members here.
 */
public class SwanAppPaymentImpl_Factory {
    private static volatile PaymentService instance;

    private SwanAppPaymentImpl_Factory() {
    }

    public static synchronized PaymentService get() {
        if (instance == null) {
            instance = new PaymentService() {
            };
        }
        return instance;
    }
}
