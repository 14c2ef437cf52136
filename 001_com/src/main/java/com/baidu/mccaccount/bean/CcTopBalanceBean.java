package com.baidu.mccaccount.bean;

import java.io.Serializable;

/**
 * 上方的余额 bean
 */
public class CcTopBalanceBean implements Serializable{
    // 推广余额 有单位
    public String tuiguangBalance;
    // 广意余额，无单位
    public String adBalance;
}
