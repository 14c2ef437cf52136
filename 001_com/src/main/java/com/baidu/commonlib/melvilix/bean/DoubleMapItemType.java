package com.baidu.commonlib.melvilix.bean;

/**
 * One double option of OptType, as {"key":...,"value":...}; same shape as FloatMapItemType.
 */
public class DoubleMapItemType {
    public String key;
    public double value;

    public String getKey() {
        return key;
    }

    public double getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
