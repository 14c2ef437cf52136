/*
 * Carries the paging, sorting, returned-field and filter parameters of an image query as public
 * fields, with no logic.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class ImageRequest implements INonProguard, Serializable {

    //    页码，表示当前请求想要的页
    public int pageNo;
    //    每页大小
    public int pageSize;
    //    指定排序字段
    public String sortField;
    //    排序方式, 可选为：ASC(升序)，DESC(降序)
    public String sortOrder;
    //    图片组合关系
    public String imageRelation;
    //    产品线
    public String productLine;
    //    返回字段列表
    public String[] fields;

    /**
     * 图片组合的过滤条件：字段名、操作符、值列表
     */
    public static class Filter implements INonProguard {
        public String field;
        public String op;
        public String[] values;
    }

    /**
     * Each Filter pairs one field name and one operator with a list of values.
     */
    public Filter[] filters;

}
