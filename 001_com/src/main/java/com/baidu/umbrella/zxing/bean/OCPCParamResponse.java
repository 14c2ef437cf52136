package com.baidu.umbrella.zxing.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Answer to the OCPC scan token: url carries the token, apkdownloadurl, appdownloadurl and
 * monitorurl parameters.
 */
public class OCPCParamResponse implements INonProguard {
    public String url;
}
