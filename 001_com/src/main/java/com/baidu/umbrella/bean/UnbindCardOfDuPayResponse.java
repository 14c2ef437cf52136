package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * 百度支付解绑银行卡
 */
public class UnbindCardOfDuPayResponse implements INoProguard {

    /**
     * Data declares no fields, so an entry holds nothing but its presence.
     */
    public static class Data implements INoProguard {

    }
    public List<Data> data;
}
