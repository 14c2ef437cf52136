/*
 * Request body carrying a list of FeedNewAdUnitInfo ad unit records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedNewAdUnitAddUpdateRequest implements INonProguard {

    public List<FeedNewAdUnitInfo> adgroupFeedTypes;

}
