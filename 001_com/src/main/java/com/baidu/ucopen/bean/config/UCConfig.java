package com.baidu.ucopen.bean.config;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Client configuration of the UC login: the ids the client logs in with and the saved accounts
 * that the login page offers (it asks for them through getClientConfig).
 */
public class UCConfig implements INonProguard {
    public int appId;
    public int clientId;
    public List<ConfigUserInfo> userInfos;
}
