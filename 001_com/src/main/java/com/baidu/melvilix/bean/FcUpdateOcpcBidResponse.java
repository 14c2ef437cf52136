/*
 * Reply listing bids per target package. Each PackageBid carries both ocpcBid and ocpcDeepCpa, so
 * one type serves both the plain and the deep request, plus a bidDisplay string.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcUpdateOcpcBidResponse implements INonProguard {

    public List<PackageBid> data;


    public static class PackageBid implements Serializable, INonProguard {

        public long targetPackageId;

        public double ocpcDeepCpa; // 深度转化api 返回字段

        public double ocpcBid; // api 返回字段

        public String bidDisplay;

        public int adoptOcpcBid; // 是否采纳优化目标出价，0-否，1-是,不采纳出价设置为空

    }

}
