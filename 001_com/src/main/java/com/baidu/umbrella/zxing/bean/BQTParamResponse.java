package com.baidu.umbrella.zxing.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Answer to the ad-log request of a scanned BQT code: the deep link of the landing page, or the
 * message to show when there is none.
 */
public class BQTParamResponse implements INonProguard {
    public String deepLinkUrl;
    public String errMsg;

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
