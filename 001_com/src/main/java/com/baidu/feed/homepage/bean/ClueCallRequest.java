/*
 * Pairs a record id with a call count; it has no methods.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueCallRequest implements INonProguard {
    public long id;
    public long callTimes;
}
