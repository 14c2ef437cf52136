package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Empty type with no fields.
 */
public class FeedToolBean implements INoProguard{
}
