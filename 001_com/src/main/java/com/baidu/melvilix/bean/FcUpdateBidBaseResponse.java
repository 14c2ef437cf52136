package com.baidu.melvilix.bean;

import com.baidu.commonlib.INoProguard;

public abstract class FcUpdateBidBaseResponse implements INoProguard{

    /**
     * Every implementation here returns -1.0 when no bid can be read.
     */
    public abstract double getBid();
}
