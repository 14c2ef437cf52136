package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class VideoFeedRequest implements INonProguard, Serializable {

    /**
     *  page                          分页信息
     *  orderby                       对结果排序
     *      field          String     排序字段
     *      order          String     排序方式，可选（ASC：升序 DESC：降序）
     *  fields             String[]   返回字段列表
     *  predicates                    查询条件
     *      field          String     字段名
     *      operator       String     操作符
     *      values         String[]   值列表
     */
    public Page page;
    /**
     * Paging uses offset and count, not page number and size. For example, the third page of 20
     * items is offset 40 with numbers 20.
     */
    public OrderBy orderby;
    public String[] fields;
    public Predicate[] predicates;

    public static class Page implements INonProguard {
        //offset                      获取数据的偏移量
        //numbers                     要取的个数
        public int offset;
        public int numbers;

    }

    public static class OrderBy implements INonProguard {
        public String field;
        /**
         * Per the field list above, order takes "ASC" or "DESC".
         */
        public String order;
    }

    public static class Predicate implements INonProguard {
        public String field;
        public String operator;
        /**
         * values lists the operands for operator. The operator strings are not defined here.
         */
        public String[] values;
    }
}
