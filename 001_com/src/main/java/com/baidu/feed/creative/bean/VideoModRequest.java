package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * videoId is a primitive and defaults to 0 when not set.
 */
public class VideoModRequest implements INonProguard {

//    videoId	    long	视频Id
//    videoName	  String	视频名
//    thumbnail	  String	截图


    public long videoId;
    public String videoName;
    public String thumbnail;
    

}
