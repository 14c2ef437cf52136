/*
 * Environments accepted by setENV; only ONLINE switches the login page to its own web client.
 */
package com.baidu.ucopen;

import com.baidu.commonlib.fengchao.INonProguard;

public enum ENV implements INonProguard {
    OFFLINE,
    PRE_ONLINE,
    ONLINE,
    DEBUG_ONLINE
}
