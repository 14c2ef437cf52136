package com.baidu.ucopen.bean.config;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * One saved account offered on the login page.
 */
public class ConfigUserInfo implements INonProguard {
    public String username;
}
