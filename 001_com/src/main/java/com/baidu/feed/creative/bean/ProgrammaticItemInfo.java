package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 新增编程创意 素材 信息
 */
public class ProgrammaticItemInfo implements INonProguard {

    /**
     * 视频封面地址
     */
    public String videoCover;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 图片高度
     */
    public int height;

    /**
     * 图片宽度
     */
    public int width;
}
