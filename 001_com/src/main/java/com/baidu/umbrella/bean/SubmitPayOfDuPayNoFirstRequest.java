package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 百度支付预支付请求
 */
public class SubmitPayOfDuPayNoFirstRequest  implements INonProguard {

    /*预支付绑卡列表接口查询到的卡号*/
    public String cardNo;
    /*cardNo有效，1; 否则0*/
    public int isPayed;
    /*预支付请求返回的订单号*/
    public String orderId;
    /*短信验证码*/
    public String validCode;
}
