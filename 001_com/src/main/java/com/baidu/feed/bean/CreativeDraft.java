/*
 * Serializable snapshot of the creative step of a draft: the chosen creative entries plus brand,
 * portrait, PC landing link and extra info for wallpaper and interactive creatives.
 */
package com.baidu.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.ProgrammaticIdeaExtraDraftInfo;

import java.io.Serializable;
import java.util.List;

public class CreativeDraft implements INonProguard, Serializable {
    /**
     * Creative entries kept in the draft.
     */
    public List<CreativeFeedType> draft;
    /**
     * 品牌名称
     */
    public String brand;

    /**
     * 用户头像
     */
    public String userPortrait;

    /**
     * PC落地页跳转链接
     */
    public String pcUrl;

    /**
     * 桌布，互动创意等 要用到的额外信息
     */
    public ProgrammaticIdeaExtraDraftInfo extraDraftInfo;

}
