package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Result of a human service session request; the first data entry is read.
 */
public class SessionBuildResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int staffStatus;
        public long staffId;
        public int position;
        public int waitTime;
        public int sessionStatus;
    }
}
