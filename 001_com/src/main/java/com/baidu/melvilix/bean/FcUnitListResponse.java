/*
 * Wraps a unit list reply whose payload sits in the first element of data. getList and getTotal
 * both check isEmptyList first, so a missing, null or empty first page gives null and 0.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.List;

public class FcUnitListResponse extends BaseFcListResponse {
    public List<Data> data;

    public static class Data implements INonProguard {
        public List<FcUnitInfo> list;
        public int total;
    }

    public List<FcUnitInfo> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).list;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }

    /**
     * The checks run in this order so that data.get(0) is read only when data is non-empty. A page
     * with a nonzero total but an empty list still counts as empty.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0).list);
    }
}
