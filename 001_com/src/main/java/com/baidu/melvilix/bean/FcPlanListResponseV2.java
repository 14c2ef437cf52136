/*
 * Has the same shape as FcPlanListResponse, but the first data element carries FcPlanInfoV2 items
 * under materialsList. setList lets a caller swap that list in place.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.List;

public class FcPlanListResponseV2 extends BaseFcListResponse {
    public List<Data> data;

    public static class Data implements INonProguard {
        public List<FcPlanInfoV2> materialsList;
        public int total;
    }

    public List<FcPlanInfoV2> getList() {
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
    
    /**
     * Does nothing when there is no non-null first data element, so the new list is silently
     * dropped rather than creating a page. Passing an empty list makes isEmptyList true
     * afterwards, and getTotal then returns 0.
     */
    public void setList(List<FcPlanInfoV2> list) {
        if (EmptyUtils.isEmpty(data) || data.get(0) == null) {
            return;
        }
        data.get(0).materialsList = list;
    }

    /**
     * Unlike setList's guard, this also treats an empty materialsList as empty.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0).materialsList);
    }
}
