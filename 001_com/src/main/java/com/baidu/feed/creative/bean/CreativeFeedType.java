/*
 * Holds one creative as sent when adding or updating creatives, plus flags set by client-side
 * validation. Fields marked JsonIgnore stay out of Jackson output, and the int counters are also
 * transient, so Java serialization skips them too.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class CreativeFeedType implements INonProguard, Serializable {
    // 添加创意时用到：ideaId
    public Long creativeFeedId;
    /**
     * Fields here are boxed Long, Integer and Boolean, so each can stay null, unlike the primitive
     * fields in the list beans.
     */
    public String creativeFeedName;
    public String material;
    public Integer pageid;
    public Integer status;
    public Integer ideaType;
    public Integer materialstyle;
    //自学习
    public Boolean pause;
    public Long adgroupFeedId;
    //程序化获取的草稿信息
    @JsonIgnore
    public ProgrammaticIdeaExtraDraftInfo extraDraftInfo;
    /********
    程序化校验相关字段
    *******/
    @JsonIgnore
    public boolean invalid;//创意无效（是否含有不支持的字段）
    /**
     * The invalid flag above is only JSON-ignored, so Java serialization keeps it, while from here
     * down each counter is both JSON-ignored and transient and is dropped by both.
     */
    @JsonIgnore
    public transient int invalid0;//创意无效（模板字段类型缺失描述）
    @JsonIgnore
    public transient int invalid1;//创意无效（模板字段缺失描述）
    @JsonIgnore
    public transient int invalid2;//创意无效（多余字段缺失描述）
    @JsonIgnore
    public transient int invalid3;//创意无效（字段格式校验失败描述）
    @JsonIgnore
    public transient int invalid4;//创意无效（数组类型字段多余索引值缺失描述）
    @JsonIgnore
    public transient int invalidTitle;//创意无效（缺少图文信息流字段----标题）
}
