/*
 * Per-plan update model; budget, pausestat and cycdetail are object types, so each can stay null.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedPlanUpdateBudgetModel implements INonProguard {

    public long planid;

    /**
     * pausestat 1代表周期暂停，2代表主动暂停
     */

    public Double budget;

    public Integer pausestat;
    public String cycdetail;
}
