/*
 * Request spec for the feed plans open to optimization: requestPath gives the service path, and
 * responseClass has the reply parsed as ValnoLiaGetPlanResponse.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

import app.net.RequestSpec;

/**
 * 获取可优化的Feed计划列表
 */
public class ValnoLiaGetPlanRequest extends BaseSimpleRequestBean implements RequestSpec {
    //计划名称
    public String name = "";
    public int subject = - 1;
    public int bstype = - 1;

    @Override
    public String requestPath() {
        return "FeedPlanService/getPlanForOpt";
    }

    @Override
    public Class<?> responseClass() {
        return ValnoLiaGetPlanResponse.class;
    }
}
