/*
 * Carries a session id, a build type int, and pc and mobile URL lists.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class UrlPageParseRequest implements INonProguard{
    public String sessionId;
    public int buildType;
    public List<String> pcUrl;
    public List<String> mobileUrl;
}
