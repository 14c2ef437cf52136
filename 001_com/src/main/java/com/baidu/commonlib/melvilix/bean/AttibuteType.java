package com.baidu.commonlib.melvilix.bean;

import java.util.List;

/**
 * One filter of a real-time query: the attribute key (e.g. "provid") and the ids it keeps.
 */
public class AttibuteType {
    private String key;
    private List<Integer> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Integer> getValue() {
        return value;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }
}
