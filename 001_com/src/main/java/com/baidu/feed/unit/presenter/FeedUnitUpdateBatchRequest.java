/*
 * Request body that holds a list of unit update requests to be sent together as one batch.
 */
package com.baidu.feed.unit.presenter;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.unit.bean.FeedUpdateUnitRequest;

import java.util.List;

public class FeedUnitUpdateBatchRequest implements INonProguard {

    public List<FeedUpdateUnitRequest> unitModels;
}
