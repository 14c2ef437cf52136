package com.baidu.ucopen.bean.net;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Answer of a UC server call: status 0 means success.
 */
public class CommonResponse implements INonProguard {
    public int status;
    public String msg;
}
