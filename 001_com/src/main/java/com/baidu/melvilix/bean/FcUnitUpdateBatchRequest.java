/*
 * Batches unit update requests under adgroupModels; unlike the plan batch, it adds no tags.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcUnitUpdateBatchRequest implements INonProguard {

    public List<FcUpdateUnitRequest> adgroupModels;
}
