package com.baidu.commonlib.melvilix.bean;

/**
 * One long option of OptType, as {"key":...,"value":...}; same shape as FloatMapItemType.
 */
public class LongMapItemType {
    public String key;
    public long value;

    public String getKey() {
        return key;
    }

    public long getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
