/*
 * Request body carrying a list of column strings and a report type; withNewCategory starts as
 * true.
 */
package com.baidu.datareport.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 添加指标或者取消指标请求
 */
public class UpdateDataPropsRequest implements INonProguard, Serializable {

    public List<String> columns;

    public long reportType;

    /**
     * 是否需要新的分类数据
     */
    public boolean withNewCategory = true;
}
