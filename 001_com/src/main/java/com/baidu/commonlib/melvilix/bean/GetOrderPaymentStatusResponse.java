package com.baidu.commonlib.melvilix.bean;

/**
 * Answer of the order payment status query. No caller reads its fields; the JSON
 * mapper ignores the properties it does not hold.
 */
public class GetOrderPaymentStatusResponse {
}
