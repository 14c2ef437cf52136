/*
 * Holds a request date string and an int case type.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetCasesFeedRequest implements INonProguard {
    public String requestDate;
    public int caseType;
}
