/*
 * Holds one image record's metadata (id, URL, pixel and byte size, format, source, timestamps) as
 * public fields, with no behavior.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class ImageInfo implements INonProguard, Serializable {
    
    //	添加时间
    public String addTime;
    //	图片格式，如png、jpeg、jpg、gif
    public String format;
    //	图片高度，单位像素
    public int height;
    //	图片id
    public long imageId;
    //	图片更新时间
    public String modTime;
    //	图片签名
    public String signature;
    //	图片大小，单位字节
    public int size;
    //	图片来源
    public int sourceType;
    //	图片地址URL
    public String url;
    //	图片宽度，单位像素
    public int width;
    //	字段名列表
    public String[] fieldNames;

    /**
     * A plain flag with no setter logic; it defaults to false.
     */
    public boolean isCollect;

}
