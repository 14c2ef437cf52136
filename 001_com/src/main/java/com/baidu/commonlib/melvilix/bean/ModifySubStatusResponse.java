/*
 * Response holding a list of code, message and result entries. It exposes only a public emptiness
 * check, so callers read data.get(0) themselves.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 修改站内信已读状态，返回实体
 */

public class ModifySubStatusResponse implements INonProguard {
    public List<Data> data;


    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public static class Data implements INonProguard {
        public int code;
        public String message;
        public int result;
    }

}
