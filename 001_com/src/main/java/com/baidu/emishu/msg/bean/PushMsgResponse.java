package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Answer to a pushed message; adata of the first entry carries the answer as JSON.
 */
public class PushMsgResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public String adata;
    }
}
