package com.baidu.ucopen;

public enum ENV implements INoProguard {
    OFFLINE,
    PRE_ONLINE,
    ONLINE,
    DEBUG_ONLINE
}
