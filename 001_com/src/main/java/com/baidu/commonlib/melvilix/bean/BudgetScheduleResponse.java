/*
 * Returns rule ids as a list of Data entries, and getRuleId reads only the first of them.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class BudgetScheduleResponse implements INonProguard {

    public List<Data> data;

    /**
     * Returns 0 when isEmptyList reports an empty list or a null first entry, otherwise the first
     * entry's ruleId; any later entries are ignored.
     */
    public long getRuleId() {

        if (isEmptyList()) {
            return 0;
        }

        return data.get(0).ruleId;
    }

    private boolean isEmptyList() {
        if (EmptyUtils.isEmpty(data) || data.get(0) == null) {
            return true;
        }

        return false;
    }

    public static class Data implements INonProguard {
        public long ruleId;
    }
}
