/*
 * Bulk project update carrying budget-related settings per project. Every int and double field
 * defaults to 0, so an entry that sets only projectId still holds zeros for all the rest.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateRequest implements INonProguard,Serializable {

    public List<ProjectTypes> projectTypes;

    public static class ProjectTypes implements INonProguard, Serializable {
        public long projectId;
        public int budgetContinueDay;
        public int mandatoryOperation;
        public int useSharedBudget;
        public int sharedBudgetType;
        public double sharedBudget;
        public int industrySolution;
    }

}
