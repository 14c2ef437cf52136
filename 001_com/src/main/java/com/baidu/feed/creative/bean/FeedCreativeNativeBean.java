/*
 * Wraps a structured material bean with a creative name, idea type and style. It also carries the
 * validation flags of CreativeFeedType, each ignored by JSON.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class FeedCreativeNativeBean implements INonProguard, Serializable {

    /**
     * Structured material object, unlike the raw materialStr string in FeedCreativeInfo.
     */
    public FeedNewAdMaterialBean materialBean;

    //新加字段 创意名称
    public String creativeFeedName;
    //程序化获取的草稿信息
    @JsonIgnore
    public ProgrammaticIdeaExtraDraftInfo extraDraftInfo;
    //创意物料类型
    public Integer ideaType;
    //创意样式
    public Integer materialstyle;

    /********
    程序化校验相关字段
    *******/
    @JsonIgnore
    public boolean invalid;//创意无效（是否含有不支持的字段）
    /**
     * From here the int counters are transient as well as JSON-ignored, so of the seven flags only
     * invalid survives Java serialization.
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
