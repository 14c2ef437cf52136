/*
 * Returns updated creatives as V3 rows, each with its report map.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeUpdateResponseV2 implements INonProguard {
    public List<FeedCreativeInfoV3> data;
}
