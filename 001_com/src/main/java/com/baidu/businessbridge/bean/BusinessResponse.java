package com.baidu.businessbridge.bean;

import com.baidu.commonlib.INoProguard;

public class BusinessResponse implements INoProguard {

    /**
     * data : {"count":1}
     * status : 0
     * statusInfo : 操作成功
     */

    public int status;
    public String statusInfo;
    public Data data;

    public static class Data implements INoProguard {
        /**
         * count : 1
         */

        public int count;
    }
}
