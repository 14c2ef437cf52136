/*
 * Public fields: policy items, conflict ids, a boxed isReplace flag and statflag.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IntelligentPolicyRequest {
    public List<String> conflictid;
    public Boolean isReplace;
    public List<IntelligentRecommendedStrategyItemParentBean> policy;
    public int statflag;
}
