package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Human service status of the session; the first data entry is read.
 */
public class CustomStatusResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int sessionStatus;
        public String[] workHours;
    }
}
