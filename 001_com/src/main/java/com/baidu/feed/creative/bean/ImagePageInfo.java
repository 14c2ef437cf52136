package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * imageinfo的一些额外分页信息
 */
public class ImagePageInfo implements INonProguard, Serializable {
    //	当前是第几页
    public int page;
    //	每页大小
    public int pageSize;
    //	记录总数
    public int totalNumber;
    //	总页数
    public int totalPage;

}
