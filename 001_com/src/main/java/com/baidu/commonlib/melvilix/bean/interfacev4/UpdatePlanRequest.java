/*
 * Carries campaign updates as a list of maps from field name to value, rather than as typed
 * CampaignType records.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;

/**
 * 更新推广计划
 */
public class UpdatePlanRequest implements INonProguard {

    public List<HashMap<String, Object>> campaignTypes;
}
