/*
 * Batch start/pause request that adds the unit entry list to the fields of
 * FeedBaseStartPauseBatchUpdateRequest.
 */
package com.baidu.feed.unit.bean;

import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest;

import java.util.List;

/**
 * 批量推广单元暂停/恢复 请求
 */
public class FeedUnitStartPauseBatchUpdateRequest extends FeedBaseStartPauseBatchUpdateRequest {
    public List<FeedStartPauseUnitData> unitModels;
}
