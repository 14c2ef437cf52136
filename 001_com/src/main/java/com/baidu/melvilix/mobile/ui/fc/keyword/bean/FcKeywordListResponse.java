/*
 * Wraps a keyword list reply in which only the first Data entry is read; getList and getTotal both
 * check isEmptyList first and return null and 0 when that entry is missing or its list is empty.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.List;

public class FcKeywordListResponse extends BaseFcListResponse {
    public List<Data> data;

    public List<FcKeywordInfo> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).list;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        // A non-zero total still comes back as 0 when the list is empty, because the emptiness
        // check runs first.
        return data.get(0).total;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).list);
    }

    public static class Data implements INonProguard {
        public List<FcKeywordInfo> list;
        public int total;
    }
}
