/*
 * Maps the invoice list reply: data holds Data entries, each with an invList of InvList records,
 * and each record points to VatInfo and MailInfo blocks for the invoice's tax and mailing details.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetInvoiceListResponse implements INonProguard {
    public List<Data> data;

    /**
     * Wrapper whose only content is the invList.
     */
    public static class Data {
        public List<InvList> invList;
    }

    /**
     * One invoice application. Ids come in two forms: id and corpId are strings, while userId and
     * clientId are longs, so the two kinds are not interchangeable.
     */
    public static class InvList {
        public String id;
        /**
         * 用户id
         */
        public long  userId;
        /**
         * 用户名字
         *
         */
        public String userName;
        /**
         * 申请提交时间
         */
        public String subtime;
        /**
         * 申请类型详细
         */
        public String subtypeDesc;
        /**
         * 申请类型
         */
        public int subtype;
        /**
         * 发票号
         */
        public String invno;
        /**
         * 开票时间
         */
        public String opentime;
        /**
         * 账户id
         */
        public long  clientId;
        /**
         * 账户名字
         */
        public String clientName;
        /**
         * 发票抬头
         */
        public String invTitle;
        /**
         * ID前缀
         */
        public String corpId;
        /**
         * 发票类型 1：增值发票 2：普通发票
         */
        public int type;
        public String typeDesc;
        /**
         * 电子发票url地址
         */
        public String einvoicePdfUrl;
        /**
         * Tax details of the invoice; the reference stays null unless filled.
         */
        public VatInfo vatInfo;
        /**
         * 邮寄地址
         */
        public MailInfo mailInfo;
        /**
         * 开票金额
         */
        public double fund;
        /**
         * 申请状态
         * IST_STATUS_SUBED申请中
         * IST_STATUS_FINISHED申请结束
         * IST_STATUS_OPENED申请开具
         */
        public int status;
    }

    /**
     * Recipient details for mailing the invoice, all held as strings, postcode included.
     */
    public static class MailInfo {
        /**
         * 收件人姓名
         */
        public String person;
        /**
         * 收件人邮箱
         */
        public String email;
        /**
         * 收件人电话
         */
        public String phone;
        /**
         * 收件人邮编
         */
        public String postcode;
        /**
         * 邮寄地址
         */
        public String address;
    }

    /**
     * Taxpayer and bank details for the invoice; bankacct is a string, so leading zeros in an
     * account number survive.
     */
    public static class VatInfo {
        /**
         * 纳税人识别号
         */
        public String code;
        /**
         * 地址
         */
        public String address;
        /**
         * 电话
         */
        public String phone;
        /**
         * 开户银行
         */
        public String bank;
        /**
         * 银行账户
         */
        public String bankacct;
    }
}
