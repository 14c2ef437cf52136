/*
 * Holds an operation result: an int status, a text statusInfo and a Data holding a count, keyed
 * like the sample in the class comment.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BusinessResponse implements INonProguard {

    /**
     * data : {"count":1}
     * status : 0
     * statusInfo : 操作成功
     */

    public int status;
    public String statusInfo;
    public Data data;

    public static class Data implements INonProguard {
        /**
         * count : 1
         */

        public int count;
    }
}
