/*
 * Holds a title, content, button text, plan id and time.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedMsgOneSiteBean implements INonProguard {
    public String title;
    public String content;
    public String btnTxt;
    public long   planId;
    public long   time;
}
