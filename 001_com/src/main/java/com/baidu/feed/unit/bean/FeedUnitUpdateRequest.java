/*
 * Update request body carrying a list of AdgroupFeedType ad group records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedUnitUpdateRequest implements INonProguard {
    public List<AdgroupFeedType> adgroupFeedTypes;
}
