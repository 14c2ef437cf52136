/*
 * Batch start or pause request that adds a list of per-creative entries to the base batch request.
 */
package com.baidu.feed.creative.bean;

import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest;

import java.util.List;

public class FeedIdeaStartPauseBatchUpdateRequest extends FeedBaseStartPauseBatchUpdateRequest {
    public List<FeedStartPauseIdeaData> ideaModels;

}
