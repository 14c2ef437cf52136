/*
 * Holds the feed plans returned for optimization. getList returns that list, or null when it is
 * missing or empty, so an empty list and an absent one look the same to callers.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

/**
 * 获取可优化的Feed计划返回列表
 */
public class ValnoLiaGetPlanResponse extends BaseSimpleBean {
    public List<PlanInfo> data;

    public static class PlanInfo extends BaseSimpleBean {
        //飞线推广计划ID
        public long campaignFeedId;
        //飞线推广计划Name
        public String campaignFeedName;
        public int bstype;
        public int subject;
    }

    public List<PlanInfo> getList() {
        if(EmptyUtils.isEmpty(data)) {
            return null;
        } else {
            return data;
        }
    }
}
