/*
 * Abstract base whose subclasses supply the name string used for filtering.
 */
package com.baidu.commonlib.melvilix.view.bean;

public abstract class PinyinFilterBean {
    public abstract String getFilterableName();
}
