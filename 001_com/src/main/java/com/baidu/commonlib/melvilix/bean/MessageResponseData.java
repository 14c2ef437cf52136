/*
 * Response wrapper exposing only the result code of the first data entry; it returns 0 when the
 * list is empty or that entry is null.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class MessageResponseData implements INonProguard {
    public List<Data> data;

    public int getResult() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).result;
    }

    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public static class Data implements INonProguard {
        public int result; //返回code

    }
}
