package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * 充值回调返回数据
 */
public class SubmitPayOfDuPayResponse implements INoProguard {
    /**
     * Data declares no fields, so an entry holds nothing but its presence.
     */
    public static class Data implements INoProguard {


    }
    public List<Data> data;
}
