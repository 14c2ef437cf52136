/*
 * Variant of FcUpdateOcpcBidRequest that sends ocpcDeepCpa instead of ocpcBid and has no adopt
 * flag.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FcUpdateOcpcBidRequestV2 implements INonProguard{

    /* 优化目标出价,单位为分 */
    public double ocpcDeepCpa;

    /* 目标包ID */
    public long targetPackageId;

}
