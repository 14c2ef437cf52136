/*
 * Response wrapper whose data list holds the returned targeting package records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FeedNewAdDirectionalResponse implements INonProguard, Serializable {
    public List<FeedDirectionalPkg> data;
}
