/*
 * Reads an unread-message count from the first element of data. getResult returns 0 when the list
 * is null or empty or its first element is null, and it ignores any further elements.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class MessageResponse implements INonProguard {

    public List<Data> data;

    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public int getResult() {
        if (isEmptyList())
            return 0;
        return data.get(0).result;
    }

    public static class Data implements INonProguard {
        public int result; // 未读消息数
    }
}
