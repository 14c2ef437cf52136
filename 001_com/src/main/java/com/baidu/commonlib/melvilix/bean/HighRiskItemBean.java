/*
 * Extends HighRiskItemParentBean with addtime, desc, userid and a selected flag.
 */
package com.baidu.commonlib.melvilix.bean;

public class HighRiskItemBean extends HighRiskItemParentBean {
    public String addtime;
    public String desc;
    public boolean selected;
    public String userid;
}
