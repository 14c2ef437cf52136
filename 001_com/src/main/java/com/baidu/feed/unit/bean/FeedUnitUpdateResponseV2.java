/*
 * Response whose data list holds FeedUnitInfoV3 unit rows.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedUnitUpdateResponseV2 implements INonProguard {
    public List<FeedUnitInfoV3> data;
}
