/*
 * Single-unit update keyed by unitid; the boxed bid, bidtype, pausestat and ocpc fields can each
 * stay null.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedUpdateUnitRequest implements INonProguard {
    public long unitid;
    public Double bid;
    public Integer bidtype;
    public Integer pausestat;
    public OCPC ocpc;
}
