package com.baidu.datacenter.bean;

/**
 * One row of the region report list: the region name and its value already formatted for display.
 */
public class RegionDataBean {
    public String region;
    public String data;
}
