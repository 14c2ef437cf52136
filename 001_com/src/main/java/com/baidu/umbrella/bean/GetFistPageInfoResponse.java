/*
 * Flat response with status, code, message, web and image URLs, platForm, an update flag and a
 * version code.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetFistPageInfoResponse implements INonProguard{

    public int status;
    public int code;
    public String message;
    public String webUrl;
    public int platForm;
    public String imageUrl;
    public boolean updateStatus;
    public String versionCode;
}
