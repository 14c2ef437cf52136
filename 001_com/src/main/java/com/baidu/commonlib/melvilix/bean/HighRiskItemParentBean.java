/*
 * Holds the core fields of a high-risk item; setParent copies them from a full HighRiskItemBean.
 */
package com.baidu.commonlib.melvilix.bean;

public class HighRiskItemParentBean {
    public int devicetype;
    public String id;
    public String identitysystem;
    public String iplist;
    public int shieldnum;
    public int shieldtype;
    public String view;
    public int view_type;

    /**
     * Copies eight fields from the given bean and leaves its addtime, desc, selected and userid
     * behind; a null argument throws NullPointerException.
     */
    public void setParent(HighRiskItemBean highRiskItemBean) {
        this.id = highRiskItemBean.id;
        this.view = highRiskItemBean.view;
        this.view_type = highRiskItemBean.view_type;
        this.iplist = highRiskItemBean.iplist;
        this.devicetype = highRiskItemBean.devicetype;
        this.identitysystem = highRiskItemBean.identitysystem;
        this.shieldnum = highRiskItemBean.shieldnum;
        this.shieldtype = highRiskItemBean.shieldtype;
    }
}
