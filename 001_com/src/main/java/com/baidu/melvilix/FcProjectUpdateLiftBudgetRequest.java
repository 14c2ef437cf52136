/*
 * Request bean that extends the lift-project update request with shared-budget fields on its
 * nested project types, defaulting useSharedBudget to 1 and sharedBudgetType to 0.
 */
package com.baidu.melvilix;

import com.baidu.melvilix.bean.FcProjectUpdateLiftRequest;

public class FcProjectUpdateLiftBudgetRequest extends FcProjectUpdateLiftRequest {
    public static class ProjectTypes extends FcProjectUpdateLiftRequest.ProjectTypes{
        public int useSharedBudget = 1;
        public double sharedBudget;
        public int sharedBudgetType = 0;
    }
}
