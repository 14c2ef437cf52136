/*
 * Holds one product metric for display: its name, value, growth ratio and whether that ratio is
 * shown.
 */
package com.baidu.mccaccount.bean;

import android.text.TextUtils;

/**
 * 产品表现中单个产品指标数据
 */
public class CcSubHomeProduciDataItem {
    /**
     * 指标名称
     */
    public String name;
    /**
     * 指标数据
     */
    public String data;
    /**
     * 增长率
     */
    public String ratio;
    /**
     * 是否有增长率
     */
    public boolean isShowRatio;

    /**
     * Returns "--" for null or empty text, otherwise the text itself.
     */
    public static String getTextWithDefault(String value) {
        value = TextUtils.isEmpty(value) ? "--" : value;
        return value;
    }
}
