/*
 * Paging response extending MaterialPagingResponse, whose data list holds FeedUnitInfo unit
 * records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class FeedUnitsResponse extends MaterialPagingResponse implements INonProguard {

    public List<FeedUnitInfo> data;

}
