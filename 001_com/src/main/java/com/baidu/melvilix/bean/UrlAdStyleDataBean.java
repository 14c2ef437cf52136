/*
 * Public holder for an ad's title, jump URL and image URL.
 */
package com.baidu.melvilix.bean;

public class UrlAdStyleDataBean {
    public String adTitle;
    public String jumpUrl;
    public String imageUrl;		//配图
}
