package com.baidu.ucopen.bean.js;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Answer handed back to the login page through the JS bridge: status 0 means success.
 */
public class BaseToJSBean implements INonProguard {
    public int status;
    public String msg;

    public static BaseToJSBean create() {
        return create(0, "成功");
    }

    public static BaseToJSBean create(int status, String msg) {
        BaseToJSBean bean = new BaseToJSBean();
        bean.status = status;
        bean.msg = msg;
        return bean;
    }
}
