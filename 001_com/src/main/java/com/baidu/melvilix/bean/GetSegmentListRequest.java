/*
 * Extends BaseSimpleRequestBean with three fixed filters: segment type 510, five segment field
 * names and audit status 0.
 */
package com.baidu.melvilix.bean;

import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

/**
 * Describe: 获取细分受众列表请求参数
 */

public class GetSegmentListRequest extends BaseSimpleRequestBean {
    public int[] segmentTypes = {510};
    public String[] segmentFields = {"segmentId","content","auditContent","source","auditContent"};
    public int[] auditStatuses = {0};
}
