/*
 * Response holder for an AdgroupType array that stays null until assigned; its accessors pass the
 * array reference through unchanged.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateAdgroupResponse {

    /**
     * adgroupTypes : ["set<AdgroupType>"]
     */

    public AdgroupType[] adgroupTypes;

    public AdgroupType[] getAdgroupTypes() {
        return adgroupTypes;
    }

    public void setAdgroupTypes(AdgroupType[] adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }

}
