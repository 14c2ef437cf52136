/*
 * Start and pause batch request adding a planModels list of per-plan FeedStartPausePlanData
 * entries to the base.
 */
package com.baidu.feed.plan.bean;

import com.baidu.feed.base.FeedBaseStartPauseBatchUpdateRequest;

import java.util.List;

/**
 * 资讯计划 启用暂停 请求数据
 * */
public class FeedPlanStartPauseBatchUpdateRequest extends FeedBaseStartPauseBatchUpdateRequest {


    public List<FeedBaseStartPauseBatchUpdateRequest.FeedStartPausePlanData> planModels;
}
