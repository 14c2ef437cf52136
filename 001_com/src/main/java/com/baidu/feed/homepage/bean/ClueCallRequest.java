package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Request body carrying a lead id and its call count.
 */
public class ClueCallRequest implements INoProguard {
    public long id;
    public long callTimes;
}
