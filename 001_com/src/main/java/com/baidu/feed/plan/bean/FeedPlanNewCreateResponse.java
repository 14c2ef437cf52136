/*
 * Response whose data lists campaigns in the same FeedPlanBean form.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedPlanNewCreateResponse implements INonProguard {

    public List<FeedPlanBean> data;
}
