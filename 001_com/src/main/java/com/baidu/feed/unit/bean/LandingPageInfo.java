package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class LandingPageInfo implements INonProguard, Serializable {
    public int bitType; /*  出价类型 0 不传为 不选 1 激活出价，2 ，注册出价，3 推广出价 4 电销出价，5 下载安装  不传为 不限 */
    /**
     * Per the bitType note, this list applies when bitType is 0.
     */
    public int[] transTypes; /* 新添加，当bitType为0时传递这个，*/
    public int transType; /* 转化目标类型；  5 百度电话线索  8 筛选通话  3 提交表单   4 站内咨询 */
    public String url;
    /**
     * The bid is held as text here, unlike the double bids in the unit models.
     */
    public String bid; /* 对应类型的出价 */
    public String name; /* 落地页名称 */
    public String thumbnail; /* 落地页缩略图  */

}
