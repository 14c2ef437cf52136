package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 百度支付解绑银行卡
 */
public class UnbindCardOfDuPayRequest implements INonProguard {

    /*用户id*/
    public long uid;
    /*银行卡号*/
    public String cardNo;
}
