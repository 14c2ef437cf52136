/*
 * Response with a data list in which each Data entry wraps a Count of unit, creative and other
 * per-type quantities.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * <p>
 * 创意/关键词数量返回对象
 */

public class ContainNumResponse implements INonProguard {

    /**
     * Every count is a primitive int, so a count that is never assigned stays 0 rather than null.
     */
    public static class Count implements INonProguard{

        /**
         * 单元数量
         */
        public int feed_UNIT;

        /**
         * 创意数量
         */
        public int feed_IDEA;

        /**
         * 百青藤项目无用
         */
        public int fckeyword;

        /**
         * 百青藤项目无用
         */
        public int fcidea;

        /**
         * 百青藤项目无用
         */
        public int fcunit;

    }

    public static class Data implements INonProguard{

        public Count countMap;
    }

    /**
     * 列表
     */
    public List<Data> data;
}
