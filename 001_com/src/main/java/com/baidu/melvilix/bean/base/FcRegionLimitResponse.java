package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 不支持投放的受限地域列表请求Response
 * 
 */
public class FcRegionLimitResponse implements INonProguard {

    /**
     * 不支持投放的受限地域列表的列表
     */
    public List<FcLimitRegions> data;

    /**
     * 不支持投放的受限地域列表
     */
    public static class FcLimitRegions implements INonProguard {

        /**
         * 用户id
         */
        public Long userId;
        /**
         * 城市id列表
         */
        public List<Integer> limitCityId;
        /**
         * 鼠标悬停文案
         */
        public String hoverContent;

        /**
         * true 显示鼠标悬浮效果,false不显示
         */
        public boolean targetAreaFlag;
    }
}
