/*
 * Implements INonProguard and declares no fields or methods.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedToolBean implements INonProguard{
}
