package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class FeedUnitsResponse extends MaterialPagingResponse implements INoProguard {

    /**
     * Items are FeedUnitInfo, whose fields extend those of FeedPlanInfo.
     */
    public List<FeedUnitInfo> data;

}
