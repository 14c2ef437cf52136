/*
 * Response wrapper for an idea list where only the first element of data is ever read or written;
 * getList, getTotal and setList all go through it, with isEmptyList guarding the reads.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import java.util.ArrayList;
import java.util.List;

public class FcIdeaListResponseV2 extends BaseFcListResponse implements INonProguard {
    public List<Data> data;

    /**
     * Returns the stored list itself when it has items; otherwise a new empty list, so callers
     * never get null and additions to that fallback are not kept.
     */
    public List<FcIdeaInfoV2> getList() {
        if (isEmptyList()) {
            return new ArrayList<FcIdeaInfoV2>();
        }

        return data.get(0).materialsList;
    }

    public int getTotal() {
        if (isEmptyList()) {
            return 0;
        }
        // Total of the first entry; 0 is returned whenever the list is empty, even if total was
        // set.
        return data.get(0).total;
    }

    public void setList(List<FcIdeaInfoV2> materialsList) {
        // Assignment is silently skipped when data has no first entry, so a list cannot be
        // attached to an empty response.
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null) {
            data.get(0).materialsList = materialsList;
        }
    }

    public boolean isEmptyList() {
        // Also true when the first entry exists but its materialsList is null or empty.
        return data == null || data.size() <= 0 ||
                data.get(0) == null || data.get(0).isEmptyList();
    }

    public static class Data implements INonProguard {
        public List<FcIdeaInfoV2> materialsList;
        public int total;

        public boolean isEmptyList() {
            return materialsList == null || materialsList.size() <= 0;
        }
    }
}
