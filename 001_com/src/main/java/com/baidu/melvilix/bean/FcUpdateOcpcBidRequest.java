/*
 * Request for one target package carrying a bid, the package id and an adopt flag.
 * FcUpdateOcpcBidResponse.PackageBid echoes the same three fields.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FcUpdateOcpcBidRequest implements INonProguard{

    /**
     * 优化目标出价,单位为分
     */
    public double ocpcBid;

    /**
     * 目标包ID
     */
    public long targetPackageId;

    /**
     * 是否采纳优化目标出价，0-否，1-是,不采纳出价设置为空
     */
    public int adoptOcpcBid;
}
