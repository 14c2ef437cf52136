package com.baidu.datacenter.bean;

import java.util.List;

/**
 * One message of the message tab's list, built from an account message by MessageHelper.
 * seconedMsgType is the label shown beside it; unReadMsg is true while its status is 0.
 */
public class MessageContentBean {
    public long id;
    public int category;
    public String content;
    public long eventTime;
    public String linkTxt;
    public String linkUrl;
    public String androidScheme;
    public int productid;
    public String seconedMsgType;
    public int type;
    public boolean unReadMsg;
    public boolean hasCustomPage;
    public List<String> tag;
}
