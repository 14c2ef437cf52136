/*
 * One named sub-site entry of a site, with its rule id and creation time.
 */
package com.baidu.tongji.bean;

public class SubSiteInfo {
    public String name;
    public int rule_id;
    public String create_time;
}
