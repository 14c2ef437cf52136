/*
 * Defines integer action codes and relative request paths for a payment service, with no state or
 * methods. Action codes 1 to 9 are distinct. The seven URL paths share name suffixes with actions
 * 1 to 7.
 */
package com.baidu.umbrella.constant;

/**
 * 快钱支付相关常量
 */
public class KuaiQianConstant {

    /**
     * actions
     */
    public static final int ACTION_QUERY_SUPPORT_PAYMETHOD = 1;//获取支持的支付方式
    /**
     * Each code is unique here, so a new action needs an unused number to keep any switch on the
     * code unambiguous.
     */
    public static final int ACTION_QUERY_BINDCARD = 2;//获取金融绑定银行卡
    public static final int ACTION_GET_CARD = 3;//获取快捷支付绑定的银行卡

    //ua
    public static final int ACTION_PREPAY = 4;//Ua获取用户的剩余限额
    public static final int ACTION_GETDYNNUM = 5;//token
    public static final int ACTION_SUBMITPAY = 6;
    public static final int ACTION_UNBIND_CARDINFO = 7;
    public static final int ACTION_GETBANK_COLLECTINGINFO = 8;
    public static final int ACTION_UPDATEBANK_COLLECTINGINFO = 9;

    /**
     * urls
     */
    public static final String URL_QUERY_SUPPORT_PAYMETHOD = "json/finance/v1/QuickPaySerivice/querySupportPayMethod";
    /**
     * Every path is relative, with no scheme or host, and starts with
     * "json/finance/v1/QuickPaySerivice/", spelled exactly as shown.
     */
    public static final String URL_QUERY_BINDCARD = "json/finance/v1/QuickPaySerivice/queryBindCard";
    public static final String URL_GET_CARD = "json/finance/v1/QuickPaySerivice/getCard";
    public static final String URL_PREPAY = "json/finance/v1/QuickPaySerivice/prePay";
    public static final String URL_GETDYNNUM = "json/finance/v1/QuickPaySerivice/getDynNum";
    public static final String URL_SUBMITPAY = "json/finance/v1/QuickPaySerivice/submitPay";
    public static final String URL_UNBIND_CARDINFO = "json/finance/v1/QuickPaySerivice/unBindCardInfo";
}
