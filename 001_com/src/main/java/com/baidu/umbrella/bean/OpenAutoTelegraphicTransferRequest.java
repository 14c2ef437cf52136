package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

public class OpenAutoTelegraphicTransferRequest implements INoProguard {

    /**
     * Stays 0 until a caller assigns it.
     */
    public long uid;
}
