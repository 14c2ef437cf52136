/*
 * A full saved draft of the plan, unit and creative creation flow, with step recording where the
 * user stopped; every part is serializable.
 */
package com.baidu.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class FeedSaveDraft implements INonProguard, Serializable {
    /**
     * 计划
     */
    public PlanDraft planDraft;
    /**
     * 单元
     */
    public UnitDraft unitDraft;
    /**
     * 创意
     */
    public CreativeDraft creativeDraft;
    /**
     * 停留在哪一步
     */
    public int step;
}
