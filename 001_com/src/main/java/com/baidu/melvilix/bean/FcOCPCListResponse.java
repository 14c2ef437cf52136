/*
 * Parsed OCPC list result. Every getter reads the first element of data, and when isEmptyList is
 * true it returns false, null or 0 instead.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class FcOCPCListResponse implements Serializable, INonProguard {
    public List<Data> data;

    public boolean getDeepTransEnabled() {
        if (isEmptyList()) {
            return false;
        }
        return data.get(0).deepTransEnabled;
    }

    public List<FcOCPCInfo> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).dataRows;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).totalCount;
    }

    public boolean isEmptyList(){
        // A first element with no rows also counts as empty, so the total and deepTransEnabled
        // read as 0 and false even if the server sent them.
        return EmptyUtils.isEmpty(data) || data.get(0) == null ||
                EmptyUtils.isEmpty(data.get(0).dataRows);
    }

    public static class Data implements Serializable, INonProguard {

        public List<FcOCPCInfo> dataRows;
        public int totalCount;
        public boolean deepTransEnabled;
    }
}
