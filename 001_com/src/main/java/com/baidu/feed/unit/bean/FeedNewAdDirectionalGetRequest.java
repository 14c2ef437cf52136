/*
 * Targeting package query: a key, the package field names to return, and the package ids to look
 * up.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedNewAdDirectionalGetRequest implements INonProguard {
    public String key;
    public List<String> atpFeedFields;
    public List<Long> ids;
}
