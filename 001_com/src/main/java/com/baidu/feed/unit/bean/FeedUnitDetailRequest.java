package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.plan.bean.FeedPlanDetailRequest;

/**
 * 推广单元详情查询请求
 */
public class FeedUnitDetailRequest extends FeedPlanDetailRequest implements INonProguard {
}
