/*
 * Holds the reply with a user's invoice information: a list of Data, each with a flag for normal
 * VAT submission plus one Spec and one Normal block. Spec and Normal carry the same eleven fields
 * with the same types, so code reading one can be mirrored for the other. Status and type are
 * plain ints and both times are kept as strings.
 */
package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 获取用户开票信息 请求返回
 *
 */
public class GetUserVatInfoResponse implements INonProguard {

    /**
     * Public field with no accessor or null check in this class, so callers test it for null or
     * empty before reading data.get(0).
     */
    public List<Data> data;

    public static class Data implements INonProguard {

        /** 是否支持企业资质开票信息 */
        public boolean canSubmitNormalVatInfo;
        /** 专票开票信息 */
        public Spec spec;
        /** 增值税普票发票信息 */
        public Normal normal;

    }

    /**
     * Spec, Normal and Data are static nested classes, so each can be built without a
     * GetUserVatInfoResponse instance.
     */
    public static class Spec implements INonProguard {

        /** 审核状态  */
        public int status;
        /** 审核的提交时间  */
        public String subtime;
        /** 审核的检查时间  */
        public String chktime;
        /** 审核不通过的拒绝理由  */
        public String denyReason;
        /** 证照扫描件链接  */
        public String fileUrl;
        /** 专票类型  */
        public int type;
        /** 纳税人识别号  */
        public String vatCode;
        /** 注册地址  */
        public String vatAddress;
        /** 联系电话  */
        public String vatPhone;
        /** 开户行  */
        public String vatBank;
        /** 基本帐户  */
        public String vatBankAcct;
    }

    public static class Normal implements INonProguard {

        /** 审核状态  */
        public int status;
        /** 审核的提交时间  */
        public String subtime;
        /** 审核的检查时间  */
        public String chktime;
        /** 审核不通过的拒绝理由  */
        public String denyReason;
        /** 证照扫描件链接  */
        public String fileUrl;
        /** 普票发票类型  */
        public int type;
        /** 纳税人识别号  */
        public String vatCode;
        /** 注册地址  */
        public String vatAddress;
        /** 联系电话  */
        public String vatPhone;
        /** 开户行  */
        public String vatBank;
        /** 基本帐户  */
        public String vatBankAcct;
    }
}
