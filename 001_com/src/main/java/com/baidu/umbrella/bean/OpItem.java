/*
 * Pairs a display name with a checked flag for one list row; isChecked starts false.
 */
package com.baidu.umbrella.bean;

/**
 * Adapter条目数据对象
 */
public class OpItem {

    public String name;
    public boolean isChecked;
}
