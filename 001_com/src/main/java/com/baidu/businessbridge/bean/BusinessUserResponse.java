package com.baidu.businessbridge.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class BusinessUserResponse implements INoProguard {
    /**
     * Here status and statusInfo sit on each list entry, not at top level as in BusinessResponse.
     */
    public List<Data> data;

    public static class Data implements INoProguard{
        public int status;
        public String statusInfo;
    }
}
