/*
 * Project rows and the summary arrive as maps keyed by field name, so each value is an untyped
 * Object that callers must cast.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

/**
 * explain 列表项目,项目类型接口 返回
 */
public class FeedProjectResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int totalCount; //总列表条数
        public Map<String, Object> summary; //汇总数据
        public List<Map<String, Object>> projectFeedTypes; //项目列表
    }
}
