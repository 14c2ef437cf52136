/*
 * Bulk request setting a lift budget per project, with one ProjectTypes entry each.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcProjectUpdateLiftRequest implements INonProguard,Serializable {

    public List<ProjectTypes> projectTypes;

    public static class ProjectTypes implements INonProguard, Serializable {
        public long projectId;
        public double liftBudget;
        /**
         * Each entry starts with useLiftBudget 1, liftBudgetMode 0 and mandatoryOperation 1, so
         * only projectId and liftBudget are left for the caller to set.
         */
        public int useLiftBudget = 1;
        public int liftBudgetMode = 0;
        public int mandatoryOperation = 1;
    }

}
