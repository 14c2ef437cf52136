package com.baidu.commonlib.melvilix.bean;

/**
 * One int option of OptType, as {"key":...,"value":...}; same shape as FloatMapItemType.
 */
public class IntMapItemType {
    public String key;
    public int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
