package com.baidu.datacenter.bean;

/**
 * One entry of the message tab's top type popup: 0 = account, 1 = search ads, 2 = feed ads.
 * hasNewMsgFromLastClick tells whether messages arrived since the type was last opened.
 */
public class MessageTopType {
    public int msgType;
    public String msgTypeName;
    public boolean isSelected;
    public boolean hasNewMsgFromLastClick;

    public MessageTopType(int msgType, String msgTypeName) {
        this.msgType = msgType;
        this.msgTypeName = msgTypeName;
    }

    public void setHasNewMsgFromLastClick(boolean hasNewMsgFromLastClick) {
        this.hasNewMsgFromLastClick = hasNewMsgFromLastClick;
    }
}
