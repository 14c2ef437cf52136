/*
 * Update response listing FeedPlanInfoV3 records; isEmptyList only checks that data is non-empty
 * and its first entry non-null.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class FeedPlanUpdateResponse implements INonProguard {


    public List<FeedPlanInfoV3> data;

    public boolean isEmptyList(){
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

}
