package com.baidu.commonlib.feed.iview;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Marker type with no members of its own beyond INonProguard.
 */
public interface IFeedProduct extends INonProguard{
}
