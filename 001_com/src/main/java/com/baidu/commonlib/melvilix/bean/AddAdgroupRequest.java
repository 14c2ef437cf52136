/*
 * Wraps the AdgroupType array for an add request. The field is public and also has accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddAdgroupRequest {
    public AdgroupType[] adgroupTypes;

    public AdgroupType[] getAdgroupTypes() {
        return adgroupTypes;
    }

    public void setAdgroupTypes(AdgroupType[] adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }
}
