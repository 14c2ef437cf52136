package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

public class GetCasesFeedRequest implements INoProguard {
    public String requestDate;
    public int caseType;
}
