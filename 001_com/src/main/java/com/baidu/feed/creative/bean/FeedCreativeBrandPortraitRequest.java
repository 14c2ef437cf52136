/*
 * Request for brand portraits; brand starts as an empty string and isHistory as 0.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedCreativeBrandPortraitRequest implements INonProguard {
    public String brand = "";
    public int isHistory = 0;

}
