package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Body of UserCenterService/getAccountInfo: sent empty, the server answers with the whole account.
 */
public class AccountInfoRequest implements INonProguard {
}
