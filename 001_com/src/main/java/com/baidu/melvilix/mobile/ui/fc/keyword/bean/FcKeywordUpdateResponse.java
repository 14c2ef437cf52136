/*
 * Unwraps an update reply to its first keyword, with getData returning null whenever isEmptyData
 * finds no usable first element; any later elements are ignored.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 修改关键词出价、暂停、失败结果返回
 */
public class FcKeywordUpdateResponse implements INonProguard {

    public List<FcKeywordInfo> data;

    public FcKeywordInfo getData() {
        if (isEmptyData()) return null;
        return data.get(0);
    }

    public boolean isEmptyData() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0));
    }
}
