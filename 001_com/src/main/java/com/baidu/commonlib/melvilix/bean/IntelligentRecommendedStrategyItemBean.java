/*
 * Extends the parent policy fields with addtime, desc, plan names, a selected flag and shield_num.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IntelligentRecommendedStrategyItemBean extends IntelligentRecommendedStrategyItemParentBean {
    public String addtime;
    public String desc;
    public List<String> planname;
    public boolean selected;
    public int shield_num;
}
