/*
 * Response wrapper whose data list holds FeedNewAdUnitInfo ad unit records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FeedNewAdUnitResponse implements INonProguard, Serializable {
    public List<FeedNewAdUnitInfo> data;
}
