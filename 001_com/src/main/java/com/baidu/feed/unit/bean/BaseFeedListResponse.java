/*
 * Abstract contract for paged list responses: each subclass supplies its item list, a total count
 * and an emptiness check.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * <p>
 * 获取Feed投放 -- 推荐的FeedListResponse 基类
 *
 */

public abstract class BaseFeedListResponse implements INonProguard {

    public abstract List<?> getList();

    public abstract int getTotal();

    public abstract boolean isEmptyList();
}
