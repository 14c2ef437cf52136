/*
 * Returns updated creatives as CreativeFeedType entries.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeUpdateResponse implements INonProguard {

    public List<CreativeFeedType> data;
}
