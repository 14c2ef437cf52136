/*
 * User info response whose accessors read only the first data entry. getCode falls back to 0 and
 * isValid to false when isEmptyList finds no usable first entry.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 用户信息
 */
public class UserCenterResponse implements INonProguard {

    /**
     * 用户信息列表
     */
    public List<Data> data;

    public long getCode() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).code;
    }

    public boolean isValid() {
        if (isEmptyList()) {
            return false;
        }

        return data.get(0).valid;
    }

    /**
     * True when data is empty as EmptyUtils judges it, or when its first element is null; this
     * guards the get(0) calls in both accessors.
     */
    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public static class Data implements INonProguard {
        /**
         * 错误码
         */
        public long code;
        /**
         * true - 有效卡
         * false - 不是有效卡
         */
        public boolean valid;
    }
}
