/*
 * Public-field record of a region: province id, city id and name.
 */
package com.baidu.melvilix.view.bean;

public class RegionType {
    public String provId;
    public String cityId;
    public String name;
    public static final String PROV_FLAG = "0";
}
