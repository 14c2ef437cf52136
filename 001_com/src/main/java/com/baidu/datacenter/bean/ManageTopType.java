package com.baidu.datacenter.bean;

/**
 * One entry of the manage tab's top type popup: 0 = search ads, 1 = feed ads.
 */
public class ManageTopType {
    public int msgType;
    public String msgTypeName;
    public boolean isSelected;

    public ManageTopType(int msgType, String msgTypeName) {
        this.msgType = msgType;
        this.msgTypeName = msgTypeName;
    }
}
