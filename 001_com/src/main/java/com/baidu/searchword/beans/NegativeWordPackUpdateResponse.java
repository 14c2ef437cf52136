/*
 * Wraps the update reply like the list reply: only the first Data element is read, and getList
 * returns null when isEmptyList finds no data, a null first element or an empty list.
 */
package com.baidu.searchword.beans;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class NegativeWordPackUpdateResponse implements Serializable, INonProguard {
    public List<Data> data;

    public List<NegativeWordListBean> getList() {
        return isEmptyList() ? null : data.get(0).list;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null ||
                EmptyUtils.isEmpty(data.get(0).list);
    }

    public static class Data implements INonProguard {
        public int total;
        public List<NegativeWordListBean> list;
    }

}
