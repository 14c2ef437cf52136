/*
 * Public-field data holder with no logic, used as one element of a diagnoseip list.
 */
package com.baidu.melvilix.bean;

public class ShieldActiveDefense {
    public String addtime;
    public String desc;
    public String iplist;
    public String systemaction;
    public int userid;
    public String view;
    public int view_type;
}
