/*
 * Holds paging, sorting and date-range parameters for the project list request, plus a shared
 * default list of project field names.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * explain 列表项目,项目类型接口 请求
 */
public class FeedProjectRequest implements INonProguard {

    public String[] projectFeedFields;//请求的项目字段
    /**
     * Static and mutable, so any change to its elements is seen everywhere it is used.
     */
    public static String[] projectFeedFieldList =
            new String[]{"projectFeedId", "projectFeedName", "ocpc", "campaignFeedIds", "aiTag", "projectType", "repayStatus", "simpleType"};
    public String startTime;//统计开始日期
    public String endTime;//统计结束日期
    public int pageNo;//页码
    public int pageSize;//每页条数
    public int smartProject;//是否智能计划项目
    public String sortField;//排序字段
    public String sortOrder;//排序方法，ASC升序，DESC降序
}
