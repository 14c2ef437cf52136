/*
 * Data declares no fields, so only the number of data entries can be read.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 充值回调返回数据
 */
public class SubmitPayOfDuPayResponse implements INonProguard {
    public static class Data implements INonProguard {


    }
    public List<Data> data;
}
