package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class PrePayOfDuPayRequest extends PrePayOfDuPayBindCardRequest implements INonProguard {

    public int idType = 1; // 证件类型,1--身份证
    public String idNo; // 证件号码
    public String phone; // 手机号码
    public String cardName; // 持卡人姓名
    public String bankId; // 银行id
    public String validDate; // 20160108 --xxxx年xx月, 01-12
    public String cvv2; // 卡片背面3位数字
    /**
     * This field hides the inherited isPayed, so an assignment through this type leaves the
     * superclass field unchanged.
     */
    public int isPayed;
    // 1--储蓄卡, 2--信用卡, 国民旺无需传此字段
    public int cardType;
}
