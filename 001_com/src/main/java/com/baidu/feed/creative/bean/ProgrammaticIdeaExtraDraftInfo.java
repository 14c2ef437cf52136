package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增编程创意 创意信息 信息 草稿
 */
public class ProgrammaticIdeaExtraDraftInfo implements INonProguard, Serializable {

    /**
     * 单图
     */
    public List<ProgrammaticItemInfo> imageSingle = new ArrayList<ProgrammaticItemInfo>();

    /**
     * 大图
     */
    public List<ProgrammaticItemInfo> imageLarge = new ArrayList<ProgrammaticItemInfo>();

    /**
     * 三小图
     */
    public List<ProgrammaticItemInfo> imageThree = new ArrayList<ProgrammaticItemInfo>();

    /**
     * 横向视频
     */
    public List<ProgrammaticItemInfo> videoH = new ArrayList<ProgrammaticItemInfo>();

    /**
     * 纵向视频
     */
    public List<ProgrammaticItemInfo> videoV = new ArrayList<ProgrammaticItemInfo>();
}
