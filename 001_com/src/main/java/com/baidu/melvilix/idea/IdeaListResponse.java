/*
 * Response shape for the creative list: a list of Data blocks, of which only the first is read.
 * isEmptyList is true when data is null or empty, its first block is null, or that block's list is
 * null or empty. In those cases getList returns a new empty list and getTotal returns 0, so
 * callers never receive null.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.ArrayList;
import java.util.List;

public class IdeaListResponse extends BaseFcListResponse implements INonProguard {

    public List<Data> data;

    public List<IdeaInfo> getList() {
        if (!this.isEmptyList()) {
            return data.get(0).list;
        }
        return new ArrayList<IdeaInfo>();
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }

    public boolean isEmptyList() {
        return null == data || data.size() <= 0 || data.get(0) == null || data.get(0).isEmptyList();
    }

    public static class Data implements INonProguard {

        public int total;
        public List<IdeaInfo> list;

        public boolean isEmptyList() {
            return null == list || list.size() <= 0;
        }
    }
}
