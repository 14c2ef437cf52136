/*
 * Unit part of a draft: the edited unit info, the landing page info saved when linking creatives,
 * and whether PC was selected at save time.
 */
package com.baidu.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.feed.unit.bean.LandingPageInfo;

import java.io.Serializable;

public class UnitDraft implements INonProguard, Serializable {
    /**
     * 编辑草稿界面保存的单元信息
     */
    public FeedNewAdUnitInfo draft;
    /**
     * 关联创意保存的，落地页的信息
     */
    public LandingPageInfo landingPageInfo;
    /**
     * 单元保存时，是否选择了PC
     */
    public boolean isSelectPc;
}
