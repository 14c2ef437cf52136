/*
 * Holds a list of Data entries, each with its own status code and status text.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessUserResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public int status;
        public String statusInfo;
    }
}
