package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 查询推广组-请求包装
 */
public class GetAdgroupRequest {
    /**
     * 查询的推广组规则
     */
    public Integer idType;

    /**
     * 返回字段的数组
     */
    public String[] adgroupFields;

    /**
     * 查询的推广组ID
     */
    public Long[]   ids;
}
