/*
 * Response shape for the update call: a list of Data blocks, of which only the first is read.
 * getList returns that block's list, or a new empty list when data, its first block or that
 * block's list is null or empty.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class IdeaUpdateResponse implements INonProguard {

    public List<Data> data;

    public List<IdeaInfo> getList() {
        if (!this.isEmptyList()) {
            return data.get(0).list;
        }
        return new ArrayList<IdeaInfo>();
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
