/*
 * Holds one live promotion row: name, id, show and click counts, pay sum, show time, material
 * data, province, city and two int flags. materialstyle is a boxed Integer and may be null.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedLivePromotion implements INonProguard {
    public String  creativeFeedName;
    public long shows;
    public long clks;
    public double paysum;
    public long creativeFeedId;
    public int flush;
    public String showtime;
    public String ideamaterial;
    public Integer materialstyle;
    public String prov;
    public String city;
    public int canPreview;
}
