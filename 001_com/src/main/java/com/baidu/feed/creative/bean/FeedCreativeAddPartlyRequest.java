/*
 * Request body carrying a batch of creatives to add, with a flag that starts as true.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeAddPartlyRequest implements INonProguard {

    public List<CreativeFeedType> creativeFeedTypes;
    public boolean partlySuccessDisabled = true;
}
