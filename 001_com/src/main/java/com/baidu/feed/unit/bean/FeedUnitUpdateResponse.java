/*
 * Response whose data list carries AdgroupFeedType ad group records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedUnitUpdateResponse implements INonProguard {

    public List<AdgroupFeedType> data;
}
