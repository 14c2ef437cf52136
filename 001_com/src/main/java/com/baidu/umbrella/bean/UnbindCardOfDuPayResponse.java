/*
 * Data declares no fields, so a parsed response tells only how many entries came back.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 百度支付解绑银行卡
 */
public class UnbindCardOfDuPayResponse implements INonProguard {

    public static class Data implements INonProguard {

    }
    public List<Data> data;
}
