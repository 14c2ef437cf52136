/*
 * Serializable key-value pair of strings; it can be built empty and filled by setters, or built in
 * one step with both values.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

/**
 * 键值对条目，如 {"key":"showword","value":"..."}
 */
public class StringMapItemType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    /**
     * Leaves key and value null until the setters run.
     */
    public StringMapItemType() {
    }

    public StringMapItemType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
