package com.baidu.commonlib.feed.iview;

import com.baidu.commonlib.INoProguard;

/**
 * Marker type with no members of its own beyond INoProguard.
 */
public interface IFeedJinShuProduct extends INoProguard{
}
