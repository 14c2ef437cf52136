/*
 * Same reply shape as the first list response but holding V2 keywords under materialsList, and
 * again only the first Data entry is read. setList writes into that entry only when it already
 * exists; with no usable first entry it silently does nothing, so a following getList still
 * returns null.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.List;

public class FcKeywordListResponseV2 extends BaseFcListResponse {
    public List<Data> data;

    public List<FcKeywordInfoV2> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).materialsList;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).total;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).materialsList);
    }

    public void setList(List<FcKeywordInfoV2> list) {
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null) {
            data.get(0).materialsList = list;
        }
    }

    public static class Data implements INonProguard {
        public List<FcKeywordInfoV2> materialsList;
        public int total;
    }
}
