/*
 * Holds one labeled value with an optional ratio for display. getTextWithDefault turns a null or
 * empty string into "--" and passes anything else through unchanged, including whitespace such as
 * " ".
 */
package com.baidu.umbrella.bean;

import android.text.TextUtils;

public class ProductDataItem {

    public String name;
    public String data;
    public String ratio;

    public boolean isShowRatio;

    public static String getTextWithDefault(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
