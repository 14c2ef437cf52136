package com.baidu.ucopen.bean.js;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Answer to getClientInfo: the device and client the login page runs in.
 */
public class ClientInfo2JS extends BaseToJSBean {
    public Data data;

    public static class Data implements INonProguard {
        public String devicecode;
        public String appid;
        public String clientid;
        public String clientip;
        public String os;
    }
}
