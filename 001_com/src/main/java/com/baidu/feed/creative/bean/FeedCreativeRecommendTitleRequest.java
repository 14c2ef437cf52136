/*
 * Paged query for title suggestions, with sort field, sort order, page number and page size.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedCreativeRecommendTitleRequest implements INonProguard {

    public String query;
    public String sortField;
    public String sortOrder;
    public int pageNo;
    public int pageSize;
}
