package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 支付渠道支持
 */
public class SupportChannelBean implements INonProguard {
    /*
    name 渠道名字：
    bankcard：银行卡；alipay：支付宝；wxpay：微信
    baidupay：百度钱包；yeepay：易宝;
    canpay 0，目前不支持，1支持
     */
    public String name;
    /**
     * true means the channel in name accepts payment.
     */
    public boolean canpay;
}
