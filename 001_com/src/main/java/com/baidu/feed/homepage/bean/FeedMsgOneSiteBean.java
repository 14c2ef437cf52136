package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Card text, button text, plan id and time.
 */
public class FeedMsgOneSiteBean implements INoProguard {
    public String title;
    public String content;
    public String btnTxt;
    public long   planId;
    public long   time;
}
