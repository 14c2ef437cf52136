/*
 * Paging response whose data is a list of FeedCreativeInfo rows; the paging fields come from
 * MaterialPagingResponse.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class FeedCreativesResponse extends MaterialPagingResponse implements INonProguard {
    public List<FeedCreativeInfo> data;
}
