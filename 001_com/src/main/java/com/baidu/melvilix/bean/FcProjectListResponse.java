/*
 * Wraps a project report reply whose rows are untyped string-to-object maps, held in the first
 * element of data. getList and getTotal go through isEmptyList, so a missing first element or
 * empty rows gives null and 0.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FcProjectListResponse implements Serializable, INonProguard{

    public List<Data> data;

    public static class Data implements Serializable, INonProguard{
        public List<HashMap<String, Object>> rows;
        public int totalRowCount;
    }

    public List<HashMap<String, Object>> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).rows;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        // Reports 0 whenever rows is empty, even if the server sent a nonzero totalRowCount.
        return data.get(0).totalRowCount;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0).rows);
    }
}
