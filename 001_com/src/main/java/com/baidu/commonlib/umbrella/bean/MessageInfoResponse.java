/*
 * Reads a reply whose data list carries one Data entry and exposes that entry's code, message and
 * message list. Each getter checks isEmptyList first, so a null or empty list, or a null first
 * entry, gives code 0, message "0" and a null list instead of an exception. Entries after the
 * first are never read.
 */
package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class MessageInfoResponse implements INonProguard {

    /**
     * 返回数据
     */
    public List<Data> data;

    public int getCode() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).code;
    }

    public String getMessage() {
        if (isEmptyList()) {
            return "0";
        }
        return data.get(0).message;
    }

    /**
     * 消息信息
     */
    public List<MessageInfo> getMessageInfos() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).messageInfos;
    }

    private boolean isEmptyList() {
        if (EmptyUtils.isEmpty(data)) {
            return true;
        }
        if (data.get(0) == null) {
            return true;
        }
        return false;
    }

    public static class Data implements INonProguard {

        /**
         * 消息集合
         */
        public List<MessageInfo> messageInfos;
        public int code;
        public String message;
    }
}
