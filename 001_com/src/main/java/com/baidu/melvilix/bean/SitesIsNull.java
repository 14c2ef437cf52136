package com.baidu.melvilix.bean;

/**
 * 投放网站为空
 */
public class SitesIsNull {
}
