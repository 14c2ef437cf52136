package com.baidu.ucopen.bean.net;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * The account that the UC login page has logged in.
 */
public class BdLoginResponse implements INonProguard, Serializable {
    public long ucid;
    public String username;
}
