/*
 * Reply contract exposing a single getBid. The shown subclasses return -1.0 when they find no bid.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public abstract class FcUpdateBidBaseResponse implements INonProguard{

    public abstract double getBid();
}
