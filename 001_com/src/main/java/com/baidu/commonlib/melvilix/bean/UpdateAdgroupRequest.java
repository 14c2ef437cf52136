/*
 * Request body carrying an array of AdgroupType items and an int extended value, with plain
 * getters and setters that do no checks.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateAdgroupRequest {

    /**
     * adgroupTypes : []
     * extended : 0
     */
    public AdgroupType[] adgroupTypes;
    /**
     * Primitive int, so it reads 0 until set.
     */
    public int extended;

    public AdgroupType[] getAdgroupTypes() {
        return adgroupTypes;
    }

    public int getExtended() {
        return extended;
    }

    public void setAdgroupTypes(AdgroupType[] adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }

    public void setExtended(int extended) {
        this.extended = extended;
    }

}
