package com.baidu.melvilix.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * MCC账户身份校验，获取pageSession
 */

public class MccAccountFlagResponse implements INoProguard {
    public List<Data> data;

    /**
     * Carries the pageSession. data itself stays null if never set.
     */
    public static class Data implements INoProguard{
        public String pageSession;
    }
}
