/*
 * Keeps the column layout parts of a report index reply by reusing the nested types of
 * ReportIndexResponse. Those types are Serializable too, so the whole bean can be serialized.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 报表列表字段信息（取自服待接口报表栏目api返回结果）
 */
public class ReportIndexBean implements INonProguard, Serializable {

    public List<ReportIndexResponse.ColumnCategory> columnCategories;
    public List<ReportIndexResponse.NewColumnCategory> newColumnCategories;
    public List<String> customColumns;
    public Map<String, ReportIndexResponse.ColumnInfo> columnConfigs;
}
