/*
 * Wraps an image query result in which only the first Data entry is read; each accessor first
 * checks isEmptyList, so callers get null or 0 instead of an exception.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class ImageResponse implements INonProguard, Serializable {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int pageNo;
        public int totalCount;
        public List<ImageInfo> listData;
    }

    public boolean isEmptyList() {
        // The checks short-circuit left to right, so data.get(0) runs only after data is known to
        // be non-empty.
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).listData);
    }

    public List<ImageInfo> getList() {
        if (isEmptyList()) return null;
        return data.get(0).listData;
    }

    public int getPageNo() {
        // pageNo and totalCount read as 0 whenever the first entry's listData is empty, even if
        // the entry itself carries values.
        return isEmptyList() ? 0 : data.get(0).pageNo;
    }

    public int getTotalCount() {
        return isEmptyList() ? 0 : data.get(0).totalCount;
    }
}
