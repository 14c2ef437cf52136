/*
 * Holds an image upload result: an index value plus a list of UploadImageInfo entries, each giving
 * a stored image's id, URLs, size, dimensions, signature and collected flag.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class UploadImageResponse implements INonProguard, Serializable {

    public int index;

    public List<UploadImageInfo> data;

    public static class UploadImageInfo implements INonProguard, Serializable {
        //    hamming 汉明码
        public String hamming;
        //    高度
        public int height;
        //    图片id
        public long imageid;
        //	 是否已收藏
        public boolean isCollect;
        //    moLaUrl 路径
        public String molaUrl;
        //	 签名
        public String sign;
        //    文件大小
        public long size;
        //    源类型
        public int sourceType;
        public String url;
        //	  宽
        public int width;
    }

    public boolean isEmptyList() {
        // Checks only the list itself; entries inside a non-empty list are not inspected and may
        // still be null.
        return EmptyUtils.isEmpty(data);
    }
}
