/*
 * Response returning an array of AdgroupType entries, protected for subclass access and null until
 * set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AdgroupType;

public class UpdateAdgroupResponse {
    protected AdgroupType[] adgroupTypes;

    public AdgroupType[] getAdgroupTypes() {
        return adgroupTypes;
    }

    public void setAdgroupTypes(AdgroupType[] value) {
        this.adgroupTypes = value;
    }

}
