package com.baidu.commonlib.melvilix.bean;

/**
 * Fields are public and also have accessors, so both reach the same values; key starts null and
 * value 0.
 */
public class FloatMapItemType  {
    public String key;
    public float value;
    
    /**
     * Gets the key of this FloatMapItemType.
     * 
     * @return key
     */
    public String getKey() {
        return key;
    }
    
    /**
     * Gets the value of this FloatMapItemType.
     * 
     * @return value
     */
    public float getValue() {
        return value;
    }
    
    /**
     * Sets the key of this FloatMapItemType.
     * 
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }
    
    /**
     * Sets the value of this FloatMapItemType.
     * 
     * @param value
     */
    public void setValue(float value) {
        this.value = value;
    }
    
}
