/*
 * Base fields of a prepay request. PrePayOfDuPayRequest extends it and declares its own isPayed,
 * which hides this field when accessed through the subclass type.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class PrePayOfDuPayBindCardRequest implements INonProguard {

    public int productId; // 产品id
    public int isPayed; // 0--充值时绑卡, 1--支付时绑卡
    public double amount; // 支付金额
    public String cardNo; // 银行卡号
}
