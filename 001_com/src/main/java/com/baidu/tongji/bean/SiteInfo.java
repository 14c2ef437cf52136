/*
 * One site entry from the site list, with its sub-site entries held in path.
 */
package com.baidu.tongji.bean;

public class SiteInfo {
    public int status;
    public int site_id;
    public String create_time;
    public String site_url;
    public SubSiteInfo[] path;
}
