/*
 * Adds bank id, card type, holder name, ID type, phone, ID number, expiry and CVV fields to the
 * inherited card number, order id and SMS code; idType defaults to 1.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 百度支付提交支付验证码
 */
public class SubmitPayOfDuPayRequest extends SubmitPayOfDuPayNoFirstRequest implements INonProguard {

    public String bankId;

    /**
     * Meant to hold DEBIT_CARD or CREDIT_CARD, but nothing here checks the value.
     */
    public int cardType;

    public String cardName;

    public int idType = 1; // 个人支付，传"1"
    /**
     * 银行预留手机号（明文）
     */
    public String phone;
    /**
     * 身份证号（明文）
     */
    public String idNo;
    /**
     * 有效期（信用卡提供，借记卡不需要。格式：yyMM）
     */
    public String validDate;

    public String cvv2;
    /**
     * 借记卡
     */
    public static final int DEBIT_CARD = 1;
    /**
     * 信用卡
     */
    public static final int CREDIT_CARD = 2;

}
