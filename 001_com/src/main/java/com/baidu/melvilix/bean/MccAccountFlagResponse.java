/*
 * Wraps a list of Data entries, each carrying a single pageSession string and nothing else.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * MCC账户身份校验，获取pageSession
 */

public class MccAccountFlagResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public String pageSession;
    }
}
