/*
 * Request body carrying a list of creative feed types for an update call.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeUpdateRequest implements INonProguard {

    public List<CreativeFeedType> creativeFeedTypes;
}
