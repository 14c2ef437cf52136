/*
 * Request body carrying a single url string.
 */
package com.baidu.commonlib.melvilix.bean;

public class UrlDistinguishRequest {

    public String url;
}
