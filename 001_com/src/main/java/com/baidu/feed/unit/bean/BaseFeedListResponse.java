package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * <p>
 * 获取Feed投放 -- 推荐的FeedListResponse 基类
 *
 */

public class BaseFeedListResponse implements INonProguard {
}
