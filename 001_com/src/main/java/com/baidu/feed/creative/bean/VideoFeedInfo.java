package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * Status, source and type fields are raw ints whose codes are not defined here. duration is long
 * here but int in VideoUploadMutiPartResponse.VideoInfo.
 */
public class VideoFeedInfo implements INonProguard, Serializable {

    //    视频添加时间
    public String addTime;

    //    视频大小
    public double capacity;

    //    投放状态
    public int deliverStatus;

    //    视频时长
    public long duration;

    //    视频格式
    public String format;

    public long fromUserId;

    //    视频高度，单位是像素
    public int height;

    //    转码步骤
    public int istranscode;

    //    视频更新时间
    public String modTime;

    //    视频原始地址
    public String outerUrl;

    //    机审状态
    public int robotStatus;

    //    视频来源
    public int source;

    //    视频截图
    public String thumbnail;

    //    视频地址URL
    public String url;

    //    用户id
    public long userId;

    //    视频Id
    public long videoId;

    //    视频md5签名
    public String videoMd5;

    //    视频名
    public String videoName;

    //    视频类型
    public int videoType;

    //    视频宽度，单位是像素
    public int width;

}
